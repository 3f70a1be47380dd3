package me.obretix.AcceptTheRules.Database.Tables;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

import me.obretix.AcceptTheRules.Base.DefaultValue;

/**
 * One player's row: the UUID is the id, then the name, the rules version the player accepted,
 * whether the player has accepted and when.
 */
@DatabaseTable(tableName = "playerdata")
public class PlayerDataStructure {

    /**
     * The UUID string is the primary key, so there is one row per player, and a second record with
     * the same UUID refers to that row instead of adding another.
     */
    @DatabaseField(id = true, columnName = DefaultValue.FIELD_UUID)
    private String uuid;
    @DatabaseField(columnName = DefaultValue.FIELD_PLAYERNAME)
    private String name;
    @DatabaseField(columnName = "version")
    private String version;
    @DatabaseField(columnName = DefaultValue.FIELD_ACCEPTED)
    private boolean accepted;
    @DatabaseField(columnName = "acceptedDate")
    private Date acceptedDate;

    /**
     * For ORMLite, which fills the fields of a loaded row.
     */
    public PlayerDataStructure() {
    }

    /**
     * Values are stored as given and nothing is checked for null here; acceptedDate keeps the
     * caller's Date reference, not a copy.
     */
    public PlayerDataStructure(String uuid, String name, String version, boolean accepted, Date acceptedDate) {
        this.uuid = uuid;
        this.name = name;
        this.version = version;
        this.accepted = accepted;
        this.acceptedDate = acceptedDate;
    }

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public boolean isAccepted() {
        return accepted;
    }

    /**
     * Only the accepted flag can change after construction; the UUID, name, version and date have
     * no setters.
     */
    public void setAccepted(boolean accepted) {
        this.accepted = accepted;
    }

    public Date getAcceptedDate() {
        return acceptedDate;
    }
}
