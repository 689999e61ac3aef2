/*
 * Synced reading plan record, layered over SyncItem's id, deletion, version and modified state. It
 * adds a title, a flag for whether the user edited the title, a group id, settings and the synced
 * schedule. It plugs into SyncItem through isEquivalentToCore, cloneCore and validateCore. Its
 * static helpers convert between the string sync id and a UUID, and validation uses them to
 * require an id in GUID format.
 */
package com.solvolio.documents.contracts.readingplan;

import com.google.common.base.Objects;
import com.solvolio.core.utility.Equivalence;
import com.solvolio.core.utility.KeepForProguard;
import com.solvolio.data.sync.SyncItem;
import com.solvolio.data.sync.SyncItemException;

import java.util.UUID;

@KeepForProguard
public final class ReadingPlanSyncItem extends SyncItem
{
    public static final String SERVICE_NAME = "ReadingPlans";

    private String m_title;
    private boolean m_hasUserEditedTitle;
    private String m_groupId;
    private ReadingPlanSettings m_settings;
    private ReadingPlanScheduleFromSync m_schedule;

    public ReadingPlanSyncItem()
    {
        
    }

    public ReadingPlanSyncItem(String id,
                               boolean isDeleted,
                               Long version,
                               String modified,
                               String title,
                               boolean hasUserEditedTitle,
                               String groupId,
                               ReadingPlanSettings settings,
                               ReadingPlanScheduleFromSync schedule)
    {
        super(id, isDeleted, version, modified);
        m_title = title;
        m_hasUserEditedTitle = hasUserEditedTitle;
        m_groupId = groupId;
        m_settings = settings;
        m_schedule = schedule;
    }

    /**
     * super copies the base state first. Schedule and settings are cloned when present and null
     * stays null, but the cloned settings still share their nested range, frequency and timeframe.
     */
    private ReadingPlanSyncItem(ReadingPlanSyncItem syncItem)
    {
        super(syncItem);
        m_title = syncItem.m_title;
        m_hasUserEditedTitle = syncItem.m_hasUserEditedTitle;
        m_groupId = syncItem.m_groupId;
        m_schedule = syncItem.m_schedule != null ? syncItem.m_schedule.clone() : null;
        m_settings = syncItem.m_settings != null ? syncItem.m_settings.clone() : null;
    }

    public String getTitle()
    {
        return m_title;
    }

    public void setTitle(String title)
    {
        m_title = title;
    }

    public boolean isHasUserEditedTitle()
    {
        return m_hasUserEditedTitle;
    }

    public void setHasUserEditedTitle(boolean hasUserEditedTitle)
    {
        m_hasUserEditedTitle = hasUserEditedTitle;
    }
    
    public String getGroupId()
    {
        return m_groupId;
    }
    
    public void setGroupId(String groupId)
    {
        this.m_groupId = groupId;
    }

    public ReadingPlanSettings getSettings()
    {
        return m_settings;
    }

    public void setSettings(ReadingPlanSettings settings)
    {
        this.m_settings = settings;
    }

    public ReadingPlanScheduleFromSync getSchedule()
    {
        return m_schedule;
    }

    public void setSchedule(ReadingPlanScheduleFromSync schedule)
    {
        this.m_schedule = schedule;
    }

    @Override
    protected boolean isEquivalentToCore(SyncItem other)
    {
        // Null or another subclass gives false. Otherwise title, flag, groupId, schedule and
        // settings must all match, with strings compared null-safely and nested objects compared
        // through Equivalence.
        ReadingPlanSyncItem otherSyncItem =
                other instanceof ReadingPlanSyncItem ? (ReadingPlanSyncItem)other : null;
        return otherSyncItem != null &&
               Objects.equal(otherSyncItem.m_title, this.m_title) &&
               otherSyncItem.m_hasUserEditedTitle == m_hasUserEditedTitle &&
               Objects.equal(otherSyncItem.m_groupId, m_groupId) &&
               Equivalence.areEquivalent(otherSyncItem.m_schedule, m_schedule) &&
               Equivalence.areEquivalent(otherSyncItem.m_settings, m_settings);
    }

    @Override
    protected SyncItem cloneCore()
    {
        return new ReadingPlanSyncItem(this);
    }

    @Override
    protected void validateCore() throws SyncItemException
    {
        // Called only for its exception: an id that is not a GUID string fails here, before
        // settings are checked, and the returned UUID is discarded.
        convertIdToGuid(getId());
        
        // Settings are required and must pass their own validate; settings without a frequency,
        // for example, throw from there.
        if(m_settings == null)
        {
            throw new SyncItemException("Reading plan is missing its settings.");
        }
        
        m_settings.validate();
    }

    /**
     * Parses with UUID.fromString and rewraps its IllegalArgumentException as a SyncItemException,
     * so callers handle one checked type; an input such as "abc" throws.
     */
    public static UUID convertIdToGuid(String id) throws SyncItemException
    {
        UUID guid;
        try
        {
            guid = UUID.fromString(id);
        }
        catch(IllegalArgumentException ex)
        {
            throw new SyncItemException("Sync ID must be a GUID in the default format.", ex);
        }

        return guid;
    }

    /**
     * Produces the lowercase, hyphenated 36-character form, which convertIdToGuid parses back to
     * an equal UUID.
     */
    public static String convertGuidToId(UUID readingPlanGuid)
    {
        return readingPlanGuid.toString();
    }
}
