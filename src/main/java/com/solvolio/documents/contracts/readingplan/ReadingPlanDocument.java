/*
 * Holds a reading plan document's settings (resource, range, frequency, timeframe, start date) and
 * its synced schedule, and loads and saves them through the reading plan manager. loadCore gets a
 * settings item and a status item from the manager and fills the fields through loadDocument and
 * loadFromSettings. saveCore turns the fields back into a sync item using getSettingsToSave.
 * setSchedule must run before shiftUnreadReadingsToDate or catchUpToDate, because those index the
 * session lists by the read-session indexes the manager reports. Frequency checks are passed on to
 * ReadingPlanFrequencyMode and ReadingPlanFrequencyDays.
 */
package com.solvolio.documents.contracts.readingplan;

import android.util.Log;
import android.util.Pair;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.solvolio.commonlogos.CommonLogosServices;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.documents.DocumentBase;
import com.solvolio.commonlogos.documents.DocumentKind;
import com.solvolio.commonlogos.documents.DocumentKindManager;
import com.solvolio.commonlogos.documents.IDocumentInfo;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.date.DateUtility;
import com.solvolio.datatypes.IDataTypeManager;
import com.solvolio.datatypes.IDataTypeReference;
import com.solvolio.digitallibrary.IResourceInfoUtility;
import com.solvolio.digitallibrary.ResourceField;
import com.solvolio.digitallibrary.ResourceFieldSet;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

public final class ReadingPlanDocument extends DocumentBase implements IReadingPlanDocument
{
    private static final DocumentKind READING_PLAN_DOCUMENT_KIND = new ReadingPlanDocumentKind();
    /**
     * Sentinel start date. isScheduled treats a null start, or any start not later than this one,
     * as not scheduled.
     */
    public static final Date UNSCHEDULED_START_DATE = DateUtility.parseDay("1900-01-01");

    private final String m_documentId;

    /**
     * Cleared by loadCore once a stored item has been loaded.
     */
    private boolean m_isNew = true;
    /**
     * Set when the stored item has no settings. getSettingsToSave then returns null, so only the
     * title, group, schedule and modified date are saved.
     */
    private boolean m_isCustomPlan;
    private String m_prebuiltCustomName;

    //region Range
    private boolean m_isEntireResource = true;
    /**
     * Each inner list is one group of references. getSettingsToSave writes them as saveToString
     * strings, and loadFromSettings parses them back.
     */
    private List<List<IDataTypeReference>> m_specificRange;
    private String m_rangeTitle;
    private boolean m_isRangeUserDefined;
    private String m_groupId;
    //endregion

    //region Frequency
    private com.solvolio.documents.contracts.readingplan.ReadingPlanFrequencyMode m_frequencyMode;
    private ReadingPlanFrequencyDays m_days;
    //endregion

    //region Timeframe
    private com.solvolio.documents.contracts.readingplan.ReadingPlanTimeframeMode m_timeframeMode = com.solvolio.documents.contracts.readingplan.ReadingPlanTimeframeMode.OneYear;
    /**
     * The weeks, sessions and verses counts are only saved for the matching timeframe mode; the
     * others keep their last values.
     */
    private int m_weeks;
    private int m_sessions;
    private int m_verses;
    private Date m_endDate;
    //endregion

    private Date m_startDate;
    private String m_scheduleId;

    /**
     * m_schedule.sessions and m_sessionInfos are index-aligned, and shiftUnreadReadingsToDate
     * rewrites the date at the same index in both.
     */
    private com.solvolio.documents.contracts.readingplan.ReadingPlanScheduleFromSync m_schedule;
    private List<SessionInfo> m_sessionInfos;

    private String m_resourceId;
    private String m_overrideResourceId;
    /**
     * Set by every call to setRange, setFrequencyMode and setTimeframeMode, including the calls
     * made while loading.
     */
    private boolean m_isUserModified;
    private boolean m_hasUserEditedTitle;

    public ReadingPlanDocument(IDocumentInfo documentInfo) {
        super(documentInfo);

        m_documentId = m_documentInfo.getDocumentId();
    }

    public static DocumentKind getDocumentKind() {
        return READING_PLAN_DOCUMENT_KIND;
    }

    @Override
    public List<SessionInfo> getSessionInfos() {
        return m_sessionInfos;
    }

    public String getScheduleId() {
        return m_scheduleId;
    }

    public void setHasUserEditedTitle(boolean isSet) {
        m_hasUserEditedTitle = isSet;
    }

    public void setResourceId(String resourceId) {
        m_resourceId = resourceId;
    }

    /**
     * Completes asynchronously. When the catalog returns no resource for getResourceId(),
     * onComplete gets the generic default title; otherwise it gets the one-year title formatted
     * with the best abbreviated title.
     */
    public void getDefaultBaseTitle(Consumer<String> onComplete) {
        LogosServices.getLibraryCatalog().getResourceAsync(getResourceId(),
                new ResourceFieldSet(ResourceField.ABBREVIATED_TITLE, ResourceField.CUSTOM_ABBREVIATED_TITLE))
                .thenAccept(resourceInfo -> {
                    if (resourceInfo == null) {
                        // If the resource ID is invalid
                        onComplete.accept(ApplicationUtility.getApplicationContext().getString(R.string.reading_plan_default_title));
                    } else {
                        String shortName = IResourceInfoUtility.getBestAbbreviatedTitle(resourceInfo);
                        onComplete.accept(ApplicationUtility.getApplicationContext().getString(R.string.reading_plan_one_year_title, shortName));
                    }
                });
    }

    public String getPrebuildCustomName() {
        return m_prebuiltCustomName;
    }

    @Override
    public String getResourceId() {
        return m_resourceId;
    }

    public Date getStartDate() {
        return m_startDate;
    }

    @Override
    public boolean isScheduled() {
        // Compared in milliseconds, so a start exactly on the sentinel day counts as unscheduled.
        return m_startDate != null && m_startDate.getTime() > UNSCHEDULED_START_DATE.getTime();
    }

    public String getGroupId() { return m_groupId; }

    @Override
    public String getReadingPlanId() {
        return m_documentId;
    }

    @Override
    public String getReadingPlanTitle() {
        return getTitle();
    }

    public String getOverrideResourceId() { return m_overrideResourceId; }

    public void setStartDate(Date startDate) {
        m_startDate = startDate;
    }

    public String getRangeTitle() {
        return m_rangeTitle;
    }

    /**
     * Replaces all range fields together. When isEntireResource is true, getSettingsToSave writes
     * no range at all, whatever the other arguments hold.
     */
    public void setRange(boolean isEntireResource, List<List<IDataTypeReference>> specificRange, String title, boolean isRangeUserDefined, String prebuiltCustomName) {
        m_isEntireResource = isEntireResource;
        m_specificRange = specificRange;
        m_rangeTitle = title;
        m_isRangeUserDefined = isRangeUserDefined;
        m_prebuiltCustomName = prebuiltCustomName;
        m_isUserModified = true;
    }

    public void setFrequencyMode(ReadingPlanFrequencyMode mode, ReadingPlanFrequencyDays days) {
        m_frequencyMode = mode;
        m_days = days;
        m_isUserModified = true;
    }

    public ReadingPlanTimeframeMode getTimeframeMode() {
        return m_timeframeMode;
    }

    public int getWeeks() {
        return m_weeks;
    }

    public int getSessions() {
        return m_sessions;
    }

    public int getVerses() {
        return m_verses;
    }

    public Date getEndDate() {
        return m_endDate;
    }

    /**
     * A null number keeps the previous count, and only the Weeks, Verses and Sessions modes store
     * a number. The end date is replaced on every call, even with null.
     */
    public void setTimeframeMode(ReadingPlanTimeframeMode mode, Integer number, Date date) {
        m_timeframeMode = mode;
        if (number != null) {
            switch (mode) {
                case Weeks:
                    m_weeks = number;
                    break;
                case Verses:
                    m_verses = number;
                    break;
                case Sessions:
                    m_sessions = number;
                    break;
            }
        }

        m_endDate = date;
        m_isUserModified = true;
    }

    /**
     * schedule must be non-null. The manager fills sessionInfos with session titles and references
     * from schedule.sessions, and the list itself is then kept and returned by getSessionInfos.
     */
    public void setSchedule(ReadingPlanScheduleFromSync schedule, List<SessionInfo> sessionInfos) {
        m_scheduleId = schedule.id;
        m_schedule = schedule;

        final List<ReadingPlanSessionFromSync> sessions = schedule.sessions;

        CommonLogosServices.getReadingPlanManager().loadSessionTitlesAndReferences(sessions, sessionInfos);

        m_sessionInfos = sessionInfos;
    }

    /**
     * Reassigns dates to unread sessions, starting on the day of date. Read sessions keep their
     * dates, which become reserved. Each unread session takes the next day that is on the plan and
     * not reserved, and the search then moves on one day. Example: with EveryWeekday, date a
     * Friday and sessions 0 and 1 unread, session 0 gets Friday and session 1 skips Saturday and
     * Sunday to get Monday.
     */
    public void shiftUnreadReadingsToDate(Date date) {
        Set<Integer> readPlanIndexes = CommonLogosServices.getReadingPlanManager().getReadSessions(m_documentId);

        // With nothing read yet, the plan's start moves to date, cut to its day; otherwise the
        // start date is kept.
        if (readPlanIndexes == null || readPlanIndexes.isEmpty()) {
            m_startDate = DateUtility.parseDay(DateUtility.toDayString(date));
        }

        Set<String> usedDates = Sets.newHashSet();
        if (readPlanIndexes != null) {
            for (Integer readPlanIndex : readPlanIndexes) {
                // Read indexes are positions in m_sessionInfos, so setSchedule must already have
                // filled it.
                SessionInfo info = m_sessionInfos.get(readPlanIndex);
                String dateForReading = info.date;

                if (dateForReading != null) {
                    usedDates.add(dateForReading);
                } else {
                    Log.w("ReadingPlanDocument", "No date in session: " + info + " - " + m_documentInfo);
                }
            }
        }

        Calendar calendar = Calendar.getInstance();
        String dateToStart = DateUtility.toDayString(date);
        // Round-tripping through the day string drops the time of day, so every assigned date
        // falls on a day boundary.
        Date currentStartDate = DateUtility.parseDay(dateToStart);
        calendar.setTime(currentStartDate);

        int sessionDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

        // Don't allow shifting more than 3560 days forward.
        calendar.add(Calendar.DAY_OF_MONTH, 3560);
        Date maxDate = calendar.getTime();

        // The calendar was moved to maxDate above, so it is rewound to the start before walking
        // forward.
        calendar.setTime(currentStartDate);
        for (int i = 0; i < m_schedule.sessions.size(); i++) {
            if ((readPlanIndexes != null) && readPlanIndexes.contains(i)) {
                continue;
            }

            // Steps one day at a time past off-plan days and reserved dates. If no weekday is on
            // the plan, for example SpecificDay with no days or no frequency mode, only the
            // maxDate check ends this loop.
            while(!isDayOfWeekOnPlan(sessionDayOfWeek) || usedDates.contains(dateToStart)) {
                if (!currentStartDate.before(maxDate)) {
                    // Bail in case max date has been reached.
                    break;
                }

                calendar.add(Calendar.DAY_OF_MONTH, 1);
                currentStartDate = calendar.getTime();
                dateToStart = DateUtility.toDayString(currentStartDate);
                sessionDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            }

            m_sessionInfos.get(i).date = dateToStart;
            m_schedule.sessions.get(i).date = dateToStart;

            // Moves past the day just assigned, so the next unread session cannot share it.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            currentStartDate = calendar.getTime();
            dateToStart = DateUtility.toDayString(currentStartDate);
            sessionDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        }
    }

    /**
     * Through the manager, marks as read each session that is not read yet and whose
     * shouldReadBeforeDate(date) is true. A null read set from the manager counts as nothing read,
     * and the document's own fields are left unchanged.
     */
    public void catchUpToDate(Date date) {
        Set<Integer> readingIndexes = Sets.newHashSet();
        Set<Integer> readPlanIndexes = CommonLogosServices.getReadingPlanManager().getReadSessions(m_documentId);
        if (readPlanIndexes == null) {
            readPlanIndexes = Sets.newHashSet();
        }

        for (int i = 0; i < m_sessionInfos.size(); i++) {
            SessionInfo info = m_sessionInfos.get(i);
            if (!readPlanIndexes.contains(i) && info.shouldReadBeforeDate(date)) {
                readingIndexes.add(i);
            }
        }

        CommonLogosServices.getReadingPlanManager().markReadingPlan(m_documentId, readingIndexes);
    }

    @Override
    protected void loadCore() {
        final String documentId = m_documentInfo.getDocumentId();

        // Currently we load everything synchronously.
        Pair<com.solvolio.documents.contracts.readingplan.ReadingPlanSyncItem, com.solvolio.documents.contracts.readingplan.ReadingPlanStatusSyncItem> p = CommonLogosServices.getReadingPlanManager().loadDocument(documentId);

        com.solvolio.documents.contracts.readingplan.ReadingPlanSyncItem syncItem = p.first;
        com.solvolio.documents.contracts.readingplan.ReadingPlanStatusSyncItem statusSyncItem = p.second;

        // A stored settings item means an existing plan: its fields are loaded, the status item,
        // if any, supplies the override resource, and the document is marked not new. Otherwise a
        // new plan gets the preferred Bible resource. The resource is set first because
        // getDefaultBaseTitle reads it, and the title arrives later through the callback.
        if (syncItem != null) {
            loadDocument(syncItem);
            if (statusSyncItem != null) {
                loadStatus(statusSyncItem);
            }
            m_isNew = false;
            m_isUserModified = true;
        } else {
            setResourceId(LogosServices.getKeyLinkManager(ApplicationUtility.getApplicationContext()).getPreferredBibleResourceId());
            getDefaultBaseTitle(this::setTitle);
        }
    }

    @Override
    protected void saveCore() {
        // Save document items only. The status (i.e. which passages are read) is not part of this item.
        ReadingPlanSyncItem syncItem = new ReadingPlanSyncItem();
        syncItem.setId(m_documentInfo.getDocumentId());
        syncItem.setTitle(m_title);
        syncItem.setHasUserEditedTitle(m_hasUserEditedTitle);
        syncItem.setGroupId(m_groupId);
        // Null for custom plans, so their stored item has no settings and loadDocument treats it
        // as custom again on the next load.
        syncItem.setSettings(getSettingsToSave());
        syncItem.setSchedule(m_schedule);
        // Stamped with the current time in ISO 8601 form on each save.
        syncItem.setModifiedDate(DateUtility.toIso8601(new Date(), false));

        CommonLogosServices.getReadingPlanManager().saveDocumentSyncItem(syncItem, m_sessionInfos);
    }

    private ReadingPlanSettings getSettingsToSave() {
        if (m_isCustomPlan) {
            return null;
        }

        ReadingPlanSettings settings = new ReadingPlanSettings();
        settings.resourceId = m_resourceId;

        // Entire-resource plans save no range object, and loadFromSettings reads that back as
        // isEntireResource true.
        if (!m_isEntireResource) {
            settings.range = new ReadingPlanRange();
            settings.range.title = m_rangeTitle;

            // A prebuilt custom name with no specific range still writes an empty references list
            // rather than none.
            if (m_specificRange != null || m_prebuiltCustomName != null) {
                List<List<String>> range = Lists.newArrayList();
                if (m_specificRange != null) {
                    for (List<IDataTypeReference> references : m_specificRange) {
                        List<String> thisRange = Lists.newArrayList();
                        for (IDataTypeReference reference : references) {
                            thisRange.add(reference.saveToString());
                        }
                        range.add(thisRange);
                    }
                }
                settings.range.references = range;
            }

            settings.range.isUserDefined = m_isRangeUserDefined;
            settings.range.prebuiltCustomName = m_prebuiltCustomName;
        }

        settings.frequency = new ReadingPlanFrequency();
        settings.frequency.mode = m_frequencyMode;
        settings.frequency.setDays(m_days);

        settings.startDate = m_startDate != null ? DateUtility.toDayString(m_startDate) : null;

        settings.timeframe = new ReadingPlanTimeframe();
        settings.timeframe.mode = m_timeframeMode;
        // Only the count that matches the mode is written; OneYear and any other mode write null.
        settings.timeframe.number = m_timeframeMode == ReadingPlanTimeframeMode.Weeks ? Integer.valueOf(m_weeks) :
                                    m_timeframeMode == ReadingPlanTimeframeMode.Verses ? Integer.valueOf(m_verses) :
                                    m_timeframeMode == ReadingPlanTimeframeMode.Sessions ? Integer.valueOf(m_sessions) : null;
        settings.timeframe.date = m_endDate != null ? DateUtility.toDayString(m_endDate) : null;

        return settings;
    }

    private void loadDocument(com.solvolio.documents.contracts.readingplan.ReadingPlanSyncItem syncItem) {
        // Throws IllegalArgumentException if the item belongs to a different document.
        Preconditions.checkArgument(syncItem.getId().equals(m_documentInfo.getDocumentId()));
        m_title = syncItem.getTitle();
        m_hasUserEditedTitle = syncItem.isHasUserEditedTitle();

        if (syncItem.getSettings() != null) {
            loadFromSettings(syncItem.getSettings());
        } else {
            // Without settings, the start date comes from the first session's date in the
            // schedule, when there is one.
            m_isCustomPlan = true;

            ReadingPlanScheduleFromSync schedule = syncItem.getSchedule();
            if (schedule != null && schedule.sessions != null && !schedule.sessions.isEmpty()) {
                String date = schedule.sessions.get(0).date;
                m_startDate = DateUtility.parseDay(date);
            }
        }

        m_groupId = syncItem.getGroupId();

        if (syncItem.getSchedule() != null) {
            List<SessionInfo> sessionInfos = CommonLogosServices.getReadingPlanManager().getSessions(m_documentId);

            // The schedule is applied only when the manager has session infos for this document;
            // otherwise m_schedule stays unset.
            if (sessionInfos != null) {
                setSchedule(syncItem.getSchedule(), sessionInfos);
            }
        }
    }

    private void loadFromSettings(ReadingPlanSettings settings) {
        m_resourceId = settings == null ? null : settings.resourceId;

        List<List<IDataTypeReference>> references = null;

        if (settings.range != null && settings.range.references != null) {
            IDataTypeManager dataTypeManager = LogosServices.getDataTypeManager(ApplicationUtility.getApplicationContext());
            references = Lists.newArrayList();
            for (List<String> range : settings.range.references) {
                List<IDataTypeReference> thisRange = Lists.newArrayList();
                for (String referenceStr : range) {
                    // Reference strings that fail to parse are dropped, but the group is still
                    // added, so it can end up empty.
                    IDataTypeReference reference = dataTypeManager.tryLoadReference(referenceStr);
                    if (reference != null) {
                        thisRange.add(reference);
                    }
                }
                references.add(thisRange);
            }
        }

        // No range object means the whole resource. These setters also set m_isUserModified.
        if (settings.range == null) {
            setRange(true, references, null, false, null);
        } else {
            setRange(false, references, settings.range.title, settings.range.isUserDefined, settings.range.prebuiltCustomName);
        }

        setFrequencyMode(settings.frequency.mode, settings.frequency.getDays());
        m_startDate = settings.startDate != null ? DateUtility.parseDay(settings.startDate) : null;
        // Without a timeframe, the current timeframe fields are left unchanged.
        if (settings.timeframe == null) {
            return;
        }

        Date date = settings.timeframe.date != null ? DateUtility.parseDay(settings.timeframe.date) : null;
        setTimeframeMode(settings.timeframe.mode, settings.timeframe.number, date);
    }

    private void loadStatus(com.solvolio.documents.contracts.readingplan.ReadingPlanStatusSyncItem statusSyncItem) {
        m_overrideResourceId = statusSyncItem.getResourceId();
    }

    private boolean isDayOfWeekOnPlan(int dayOfWeek)
    {
        // With no frequency mode, no day is on the plan.
        return m_frequencyMode != null && m_frequencyMode.isDayOfWeekOnPlan(dayOfWeek, m_days);
    }

    /**
     * Describes the reading plan kind: the "ReadingPlan" kind name, localized titles, and the
     * manager's DocumentKindManager.
     */
    private static final class ReadingPlanDocumentKind extends DocumentKind {
        public ReadingPlanDocumentKind() {
            super("ReadingPlan");
        }

        @Override
        public String getSingularTitle() {
            return ApplicationUtility.getApplicationContext().getString(R.string.reading_plan_document);
        }

        @Override
        public String getPluralTitle() {
            return ApplicationUtility.getApplicationContext().getString(R.string.reading_plan_documents);
        }

        @Override
        public String getTitleForNewDocument() {
            return ApplicationUtility.getApplicationContext().getString(R.string.reading_plan_new_reading_plan);
        }

        @Override
        public DocumentKindManager getDocumentKindManager() {
            return CommonLogosServices.getReadingPlanManager().getDocumentKindManager();
        }
    }
}
