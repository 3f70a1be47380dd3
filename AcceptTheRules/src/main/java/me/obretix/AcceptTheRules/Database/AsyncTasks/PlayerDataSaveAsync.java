/*
 * TimerTask that opens the database connection, writes each entry of the shared player-data map
 * with createOrUpdate, and then closes the connection.
 */
package me.obretix.AcceptTheRules.Database.AsyncTasks;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.TimerTask;

import me.obretix.AcceptTheRules.Database.DatabaseManager;
import me.obretix.AcceptTheRules.Database.Tables.PlayerDataStructure;

public class PlayerDataSaveAsync extends TimerTask {

    private DatabaseManager dbmanager;
    private HashMap<String, PlayerDataStructure> playerdata;

    public PlayerDataSaveAsync(DatabaseManager dbmanager, HashMap<String, PlayerDataStructure> playerdata) {
        this.dbmanager = dbmanager;
        // The map reference itself is kept, so every run writes its contents at that moment.
        this.playerdata = playerdata;
    }

    @Override
    public void run() {
        dbmanager.connect();
        playerdata.forEach((k, v) -> {
            try {
                dbmanager.getPlayerDataDao().createOrUpdate(v);
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
        });
        dbmanager.disconnect();
    }

}
