/*
 * Holds the shared state of one devotion entry: its id, removal flag, modification time, display
 * text, status flags and a change callback. Every item starts as a placeholder; the DTO
 * constructor then restores the modification time and removal flag, and getDto writes them back.
 * updateData merges from an equal item, letting the later modification time win, and subclasses
 * extend the DTO handling and the merge.
 */
package com.solvolio.commonlogos.devotions;

import com.google.common.base.Preconditions;
import com.solvolio.documents.contracts.readingplan.DevotionItemDto;
import com.solvolio.utility.DateUtility;
import com.solvolio.utility.StringUtility;

import java.util.Date;

public abstract class DevotionItem {

    /**
     * Declares no methods; the source hands one instance to each item it creates or loads.
     */
    interface DevotionItemCallbacks {
    }

    /**************************** Member variables ****************************/

    protected DevotionItemCallbacks m_devotionItemCallbacks;
    /**
     * Run by raiseChanged when not null; with no callback set, changes go unreported.
     */
    private Runnable m_devotionItemChangedCallback;

    protected String m_itemId;
    protected boolean m_wasRemovedByUser;
    protected Date m_modified;
    // Indicates whether or not the devotion item represents just a basic need, without yet having associated data.
    protected boolean m_isPlaceholder;
    protected CharSequence m_title;
    protected CharSequence m_subtitle;
    protected boolean m_completed;
    protected boolean m_overdue;


    /**************************** Public methods ****************************/

    public DevotionItem(String placeholderItemId) {
        m_itemId = placeholderItemId;
        m_isPlaceholder = true;
    }

    public DevotionItem(String persistedItemId, DevotionItemDto dto) {
        this(persistedItemId);
        // A missing or empty time becomes the epoch, so any copy with a real timestamp counts as
        // newer in updateData.
        m_modified = !StringUtility.isNullOrEmpty(dto.mod) ? DateUtility.parseIso8601(dto.mod) : new Date(0);
        m_wasRemovedByUser = dto.del;
    }

    public DevotionItemDto getDto() {
        DevotionItemDto dto = new DevotionItemDto();
        // A null time is written as null rather than as the epoch.
        dto.mod = m_modified != null ? DateUtility.toIso8601(m_modified, false) : null;
        dto.del = m_wasRemovedByUser;
        return dto;
    }

    public void setModified(Date modified) {
        Preconditions.checkNotNull(modified);
        // An equal instant leaves the existing Date object in place; a null argument throws before
        // any comparison.
        if (m_modified != null && m_modified.compareTo(modified) == 0) {
            return;
        }
        m_modified = modified;
    }

    public void updateData(DevotionItem similarItem) {
        if (!equals(similarItem)) {
            return;
        }
        // The other item wins only if it has a time and ours is missing or strictly earlier; equal
        // times keep ours. Example: ours at the epoch and the other at a later time, so its time
        // and removal flag are copied.
        if (similarItem.m_modified != null && (m_modified == null || m_modified.compareTo(similarItem.m_modified) < 0)) {
            m_modified = similarItem.m_modified;
            m_wasRemovedByUser = similarItem.m_wasRemovedByUser;
        }
    }

    /**
     * The base does nothing; CalendarDevotionalDevotionItem overrides it to carry over the
     * completion date.
     */
    public void transferExistingDataFromRemovedItem(DevotionItem devotionItem) {
        // To be implemented in subclasses, if desired.
    }

    /**************************** Accessors ****************************/

    public String getItemId() {
        return m_itemId;
    }

    public Date getModified() {
        return m_modified;
    }

    public CharSequence getSubtitle() {
        return m_subtitle;
    }

    public CharSequence getTitle() {
        return m_title;
    }

    public boolean isCompleted() {
        return m_completed;
    }

    public boolean isOverdue() {
        return m_overdue;
    }

    public boolean isPlaceholder() {
        return m_isPlaceholder;
    }

    public void setDevotionItemCallbacks(DevotionItemCallbacks devotionItemCallbacks) {
        m_devotionItemCallbacks = devotionItemCallbacks;
    }

    public void setDevotionItemChangedCallback(Runnable devotionItemChangedCallback) {
        m_devotionItemChangedCallback = devotionItemChangedCallback;
    }

    public void setWasRemovedByUser(boolean itemWasRemovedByUser) {
        m_wasRemovedByUser = itemWasRemovedByUser;
    }

    public boolean wasRemovedByUser() {
        return m_wasRemovedByUser;
    }

    /**************************** Protected methods ****************************/

    protected void raiseChanged() {
        // Reads the field once so the null check and the call use the same callback.
        Runnable callback = m_devotionItemChangedCallback;
        if (callback != null) {
            callback.run();
        }
    }
}
