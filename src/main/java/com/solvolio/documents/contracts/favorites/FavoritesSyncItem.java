package com.solvolio.documents.contracts.favorites;

import com.solvolio.data.sync.SyncItem;
import com.solvolio.data.sync.SyncItemException;

import java.util.UUID;

/**
 * A sync item for one favorites entry. Validation requires a default-format GUID ID and a rank of
 * at least 1.
 */
public final class FavoritesSyncItem extends SyncItem
{
    /**
     * The name for the favorites sync service.
     */
    public static final String SERVICE_NAME = "Favorites";

    private String m_parentId;
    private long m_rank;
    private String m_title;
    private String m_command;
    private String m_resourceId;

    /**
     * Constructs an empty object to be populated via setters.
     */
    public FavoritesSyncItem()
    {
    }

    /**
     * Constructs an object with all properties initialized.
     */
    public FavoritesSyncItem(String id, boolean isDeleted, Long revisionNumber, String modifiedDate,
        String parentId, long rank, String title, String command, String resourceId)
    {
        super(id, isDeleted, revisionNumber, modifiedDate);

        m_parentId = parentId;
        m_rank = rank;
        m_title = title;
        m_command = command;
        m_resourceId = resourceId;
    }

    /**
     * The ID of another favorites item that this item is a child of.
     */
    public String getParentId() {return m_parentId;}
    public void setParentId(String parentId) {m_parentId = parentId;}

    /**
     * A number used to order this item; must be greater than zero.
     */
    public long getRank() {return m_rank;}
    public void setRank(long rank) {m_rank = rank;}

    /**
     * The title of this item.
     */
    public String getTitle() {return m_title;}
    public void setTitle(String title) {m_title = title;}

    /**
     * The command of this item.
     */
    public String getCommand() {return m_command;}
    public void setCommand(String command) {m_command = command;}

    /**
     * The resource ID of this item.
     */
    public String getResourceId() {return m_resourceId;}
    public void setResourceId(String resourceId) {m_resourceId = resourceId;}

    /**
     * The cast always holds because cloneCore always builds a FavoritesSyncItem.
     */
    public FavoritesSyncItem cloneFinal()
    {
        return (FavoritesSyncItem)cloneCore();
    }

    /**
     * Converts the sync item ID to a GUID.
     */
    public static UUID convertIdToGuid(String syncId) throws SyncItemException
    {
        try
        {
            return UUID.fromString(syncId);
        }
        catch (IllegalArgumentException e)
        {
            // GUIDs are typically represented as strings, but may be represented as 128-bit values as well.
            // This code requires a default string representation, e.g. 
            //  05a5cd17-e6b9-413e-830b-a38f9004ba85
            // instead of variations such as 
            //  {05a5cd17-e6b9-413e-830b-a38f9004ba85}
            //  05A5CD17E6B9413E830BA38F9004BA85
            throw new SyncItemException("Sync ID must be a GUID in the default format.", e);
        }
    }

    /**
     * Converts a GUID to a sync item ID string.
     */
    public static String convertGuidToId(UUID syncGuid)
    {
        // UUID.toString returns the lowercase default string format.
        return syncGuid.toString();
    }

    @Override
    protected boolean isEquivalentToCore(SyncItem other)
    {
        // Any other SyncItem subclass, or null, is never equivalent. Every favorites field takes
        // part, so a new field belongs here, in both constructors and in the copy constructor.
        FavoritesSyncItem otherSyncItem = other instanceof FavoritesSyncItem ? (FavoritesSyncItem)other : null;
        return
            otherSyncItem != null &&
            getParentId().equals(otherSyncItem.getParentId()) &&
            getRank() == otherSyncItem.getRank() &&
            getTitle().equals(otherSyncItem.getTitle()) &&
            getCommand().equals(otherSyncItem.getCommand()) &&
            getResourceId().equals(otherSyncItem.getResourceId());
    }

    @Override
    protected SyncItem cloneCore()
    {
        return new FavoritesSyncItem(this);
    }

    @Override
    protected void validateCore() throws SyncItemException
    {
        // Called only for its exception: an ID that UUID.fromString rejects fails validation
        // before the rank is checked.
        convertIdToGuid(getId());

        // Zero is rejected along with negatives, so 1 is the lowest valid rank. The empty
        // constructor leaves rank at 0, so validation fails until setRank is called with a
        // positive value.
        if (getRank() <= 0)
            throw new SyncItemException("Rank must be greater than zero.");
    }

    /**
     * Copy constructor.
     */
    private FavoritesSyncItem(FavoritesSyncItem other)
    {
        // Base state is copied first. The String fields are shared rather than duplicated, which
        // is enough because Strings are immutable.
        super(other);

        m_parentId = other.m_parentId;
        m_rank = other.m_rank;
        m_title = other.m_title;
        m_command = other.m_command;
        m_resourceId = other.m_resourceId;
    }
}
