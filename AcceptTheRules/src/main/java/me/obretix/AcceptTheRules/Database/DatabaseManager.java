package me.obretix.AcceptTheRules.Database;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.jdbc.JdbcConnectionSource;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.obretix.AcceptTheRules.Database.Tables.PlayerDataStructure;

/**
 * Opens a connection per operation: connect() creates a source only when none exists, and
 * disconnect() closes it and sets it back to null.
 */
public class DatabaseManager {

    private Dao<PlayerDataStructure, String> playerDataDao;
    private ConnectionSource connectionSource;
    private String databaseURL;

    public DatabaseManager(String databaseURL) {
        this.databaseURL = databaseURL;
        init();
    }

    /**
     * Loads the Data of all Players from the Database
     * @return HashMap<String, PlayerDataStructure> with the UUID as the Key and the PlayerDataStructure as the Value
     */
    public HashMap<String, PlayerDataStructure> loadPlayerDataFromDB() {
        List<PlayerDataStructure> playerdata = new ArrayList<>();
        HashMap<String, PlayerDataStructure> playerMap = new HashMap<>();
        try {
            connect();
            // If the query fails, the map comes back empty and disconnect() is skipped.
            playerdata = playerDataDao.queryForAll();
            for (int i = 0; i < playerdata.size(); i++) {
                // Keyed by UUID, so a second row with the same UUID replaces the first.
                playerMap.put(playerdata.get(i).getUuid(), playerdata.get(i));
            }
            disconnect();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return playerMap;
    }

    private void init() {
        try {
            connect();
            // The Dao is created once here and reused by every later call through
            // getPlayerDataDao().
            playerDataDao = DaoManager.createDao(connectionSource, PlayerDataStructure.class);
            // the table may already exist
            try {
                TableUtils.createTable(connectionSource, PlayerDataStructure.class);
            } catch (Exception ex) {
            }
            disconnect();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * connects to the Database
     */
    public void connect() {
        // Repeated calls while connected are no-ops; if the constructor throws, the source stays
        // null.
        if (connectionSource == null) {
            try {
                connectionSource = new JdbcConnectionSource(databaseURL);
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Closes the connection to the Database
     */
    public void disconnect() {
        try {
            // With a null source this throws, and the generic catch below logs it.
            if (connectionSource.isOpen(databaseURL)) {
                connectionSource.close();
                // Nulling the field lets the next connect() build a fresh source.
                connectionSource = null;
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * @return the Dao for the PlayerDataStructure table
     */
    public Dao<PlayerDataStructure, String> getPlayerDataDao() {
        return this.playerDataDao;
    }

    /**
     * checks if a Data-Entry for the given UUID exists
     * @param uuid The uuid of an Player
     * @return true if the entry exists and false if not
     */
    public boolean playerDataExists(String uuid) {
        try {
            connect();
            PlayerDataStructure structure = playerDataDao.queryForId(uuid);
            disconnect();
            // A missing row and a failed query both report false.
            if (structure == null) {
                return false;
            }
            return structure.getUuid().equals(uuid);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Fetches the PlayerDataStructure for a UUID from the Database
     * @param uuid The UUID of a Player
     * @return The PlayerStructure or null, if no entry for this uuid exists
     */
    public PlayerDataStructure getPlayerData(String uuid) {
        PlayerDataStructure structure = null;
        try {
            // Unlike playerDataExists, this neither connects nor disconnects. A failed query
            // returns null, the same as a missing entry.
            structure = playerDataDao.queryForId(uuid);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return structure;
    }

}
