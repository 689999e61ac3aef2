/*
 * Sync record of reading progress for a plan, kept as a readSessions string and a resourceId on
 * top of SyncItem's id, deletion flag, version and modified state. It overrides the SyncItem hooks
 * isEquivalentToCore, cloneCore and validateCore, and the public copy constructor backs cloneCore.
 */
package com.solvolio.documents.contracts.readingplan;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.common.base.Objects;
import com.solvolio.data.sync.SyncItem;

public final class ReadingPlanStatusSyncItem extends SyncItem
{
    public static final String SERVICE_NAME = "ReadingPlanStatuses";

    private String m_readSessions;
    private String m_resourceId;

    public ReadingPlanStatusSyncItem()
    {

    }

    public ReadingPlanStatusSyncItem(String id,
                                     boolean isDeleted,
                                     Long version,
                                     String modified,
                                     String readSessions,
                                     String resourceId)
    {
        super(id, isDeleted, version, modified);
        m_readSessions = readSessions;
        m_resourceId = resourceId;
    }

    /**
     * super copies the base state first, then the two strings are copied; as immutable Strings
     * they need no deeper copy.
     */
    public ReadingPlanStatusSyncItem(ReadingPlanStatusSyncItem syncItem)
    {
        super(syncItem);
        m_readSessions = syncItem.m_readSessions;
        m_resourceId = syncItem.m_resourceId;
    }

    public String getReadSessions()
    {
        return m_readSessions;
    }

    public void setReadSessions(String readSessions)
    {
        m_readSessions = readSessions;
    }

    /**
     * The annotation sits on the getter, so a null resourceId is left out of serialized JSON.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public String getResourceId()
    {
        return m_resourceId;
    }

    public void setResourceId(String resourceId)
    {
        m_resourceId = resourceId;
    }

    @Override
    protected boolean isEquivalentToCore(SyncItem other)
    {
        // Null or any other SyncItem subclass gives false, and both strings are compared
        // null-safely.
        ReadingPlanStatusSyncItem otherSyncItem =
                other instanceof ReadingPlanStatusSyncItem ? (ReadingPlanStatusSyncItem)other : null;
        return otherSyncItem != null &&
               Objects.equal(otherSyncItem.m_readSessions, this.m_readSessions) &&
               Objects.equal(otherSyncItem.m_resourceId, this.m_resourceId);
    }

    @Override
    protected SyncItem cloneCore()
    {
        return new ReadingPlanStatusSyncItem(this);
    }

    @Override
    protected void validateCore()
    {
    }
}
