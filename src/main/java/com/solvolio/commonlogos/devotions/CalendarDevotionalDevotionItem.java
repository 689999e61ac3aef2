/*
 * Models one daily-reading devotion item tied to a library resource, tracking the last day the
 * user completed it. An item either starts as a placeholder keyed by resource id and is filled in
 * by convertFromPlaceholder, or is rebuilt from a persisted DTO. The completed flag is derived
 * from the stored date and is true only when that date falls on the current day. getDto writes the
 * date back, and updateData and transferExistingDataFromRemovedItem copy it from a matching item,
 * each raising a change through the base class.
 */
package com.solvolio.commonlogos.devotions;

import android.net.Uri;
import android.text.format.DateUtils;

import com.google.common.base.Preconditions;
import com.solvolio.commonlogos.ApplicationActivity;
import com.solvolio.commonlogos.LogosUriUtility;
import com.solvolio.commonlogos.app.MainActivity;
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments;
import com.solvolio.datatypes.DataTypeUtility;
import com.solvolio.datatypes.IDataTypeReference;
import com.solvolio.digitallibrary.IResourceInfo;
import com.solvolio.digitallibrary.IResourceInfoUtility;
import com.solvolio.documents.contracts.readingplan.DevotionItemDto;
import com.solvolio.utility.DateUtility;
import com.solvolio.utility.StringUtility;

import java.util.Date;

/**
 * Class that represents a calendar based devotional devotion item.
 */
public final class CalendarDevotionalDevotionItem extends DevotionItem {

    /**************************** Member variables ****************************/

    private IResourceInfo m_sourceItem;
    /**
     * Null means never completed; every assignment to this field also recomputes m_completed.
     */
    private Date m_lastDayCompleted;
    /**************************** Public methods ****************************/

    public CalendarDevotionalDevotionItem(IResourceInfo placeholderItem) {
        super(placeholderItem.getResourceId());
        convertFromPlaceholder(placeholderItem);
    }

    public CalendarDevotionalDevotionItem(String itemId, DevotionItemDto dto) {
        super(itemId, dto);
        String lastDayCompleted = dto.lastDateCompleted;
        // Completion is recomputed against the current day at load time, so an item finished on an
        // earlier day reads as not completed.
        m_lastDayCompleted = !StringUtility.isNullOrEmpty(lastDayCompleted) ? DateUtility.parseIso8601(lastDayCompleted) : null;
        m_completed = m_lastDayCompleted != null ? DateUtils.isToday(m_lastDayCompleted.getTime()) : false;
    }

    @Override
    public DevotionItemDto getDto() {
        DevotionItemDto dto = super.getDto();
        dto.lastDateCompleted = m_lastDayCompleted != null ? DateUtility.toIso8601(m_lastDayCompleted, false) : null;
        return dto;
    }

    public void setLastDayCompleted(Date lastDayCompleted) {
        m_lastDayCompleted = lastDayCompleted;
        // raiseChanged runs on every call, even when the new date equals the old one.
        m_completed = (m_lastDayCompleted == null) ? false : DateUtils.isToday(m_lastDayCompleted.getTime());
        raiseChanged();
    }

    public void convertFromPlaceholder(IResourceInfo sourceItem) {
        if (sourceItem == null) {
            return;
        }
        // Only the first conversion takes effect; later calls on an already converted item keep
        // the original source item and title.
        if (m_isPlaceholder) {
            m_isPlaceholder = false;
            m_title = IResourceInfoUtility.getBestTitle(sourceItem);
            m_sourceItem = sourceItem;
        }
    }

    public void displayInReaderView(ApplicationActivity activity) {
        // A placeholder has no source item yet, so there is nothing to open and the call does
        // nothing.
        if (m_isPlaceholder) {
            return;
        }
        // Builds a reference for today within the resource's common type, so the reader opens at
        // today's entry of the calendar devotional.
        IDataTypeReference todayCanonicalLocation = DataTypeUtility.getTodayReference(IResourceInfoUtility.getCommonResourceType(m_sourceItem));
        Uri readerUri = LogosUriUtility.createLogosResUri(m_sourceItem.getResourceId(), todayCanonicalLocation);
        ((MainActivity)activity).showRead(new ReadingFeatureArguments(readerUri));
    }

    /*************** DevotionItem overrides ***************/

    @Override
    public boolean equals(Object o) {
        // Equality and hash depend only on the item id, so a placeholder and a persisted item for
        // the same resource compare equal.
        if (!(o instanceof CalendarDevotionalDevotionItem)) {
            return false;
        }
        return m_itemId.equals(((CalendarDevotionalDevotionItem) o).m_itemId);
    }

    @Override
    public int hashCode() {
        return m_itemId.hashCode();
    }

    @Override
    public void updateData(DevotionItem similarItem) {
        // Unequal items are rejected here as well as in the base class, because the cast below
        // needs a CalendarDevotionalDevotionItem.
        if (!equals(similarItem)) {
            return;
        }
        super.updateData(similarItem);
        // The completion date is copied regardless of whether the base class accepted the other
        // item's newer modification time.
        setLastDayCompleted(((CalendarDevotionalDevotionItem) similarItem).m_lastDayCompleted);
    }

    @Override
    public void transferExistingDataFromRemovedItem(DevotionItem devotionItem) {
        // Passing another item type throws IllegalStateException instead of failing later at the
        // cast.
        Preconditions.checkState(devotionItem instanceof CalendarDevotionalDevotionItem);
        CalendarDevotionalDevotionItem removedDevotionItem = (CalendarDevotionalDevotionItem) devotionItem;
        setLastDayCompleted(removedDevotionItem.m_lastDayCompleted);
    }

    /**************************** Accessors ****************************/

    public IResourceInfo getSourceItem() {
        return m_sourceItem;
    }
}
