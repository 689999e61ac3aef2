/*
 * Holds the state of one reading plan in public fields that callers fill in, then derives status
 * flags and counts from them. resolveStatisticsFromCurrentData must run after the count, schedule
 * and session fields are set, because the generated, completed, overdue and up-to-date getters
 * return stored flags and do not recompute them. Resource ids are collected lazily from one
 * session and then cached. catchUp and adjustFromToday pass the plan id to the shared reading plan
 * manager.
 */
package com.solvolio.commonlogos.readingplan.presenter;

import com.google.common.collect.Sets;
import com.solvolio.commonlogos.CommonLogosServices;
import com.solvolio.commonlogos.devotions.IReadingPlanSummary;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.data.infrastructure.json.JsonUtility;
import com.solvolio.documents.contracts.readingplan.ReadingInfo;
import com.solvolio.documents.contracts.readingplan.SessionInfo;

import java.util.Date;
import java.util.Set;

/**
 * An object which contains all of the relevant summary data for a reading plan, including
 * whether it's been generated yet, if it's up-to-date or complete, and which
 * sessions have been read so far.
 */
public final class ReadingPlanSummary implements IReadingPlanSummary
{
    /**
     * Null until getResourceIds first runs. After that the cached set is returned even if the
     * sessions change later.
     */
    private Set<String> resourceIds;
    public String readingPlanId;
    public String title;
    public int lastReadSessionIndex; //last session user has read. Not necessarily the same as current session
    public int currentSessionIndex;
    public int totalSessionCount;
    /**
     * Indexes of the sessions the user has read. It may be null, which the count and lookup
     * methods treat as empty.
     */
    public Set<Integer> readSessions;
    public boolean isPlanGenerated;
    public boolean isPlanCompleted;
    public boolean isPlanOverdue;
    public boolean isPlanUpToDate;
    public String templateId;
    public boolean isScheduled;

    public SessionInfo lastReadSession;
    public SessionInfo currentSession;

    @Override
    public String toString()
    {
        return "ReadingPlanSummary{" +
                "readingPlanId='" + readingPlanId + '\'' +
                ", title='" + title + '\'' +
                ", lastReadSessionIndex=" + lastReadSessionIndex +
                ", currentSessionIndex=" + currentSessionIndex +
                ", totalSessionCount=" + totalSessionCount +
                ", readSessions=" + readSessions +
                ", isPlanGenerated=" + isPlanGenerated +
                ", isPlanCompleted=" + isPlanCompleted +
                ", isPlanOverdue=" + isPlanOverdue +
                ", isPlanUpToDate=" + isPlanUpToDate +
                ", lastReadSession=" + lastReadSession +
                ", currentSession=" + currentSession +
                ", templateId='" + templateId + '\'' +
                ", isScheduled=" + isScheduled +
                ", resourceIds=" + resourceIds +
                '}';
    }

    public ReadingPlanSummary(String readingPlanId)
    {
        this.readingPlanId = readingPlanId;
    }

    /**
     * Builds a summary with a null plan id and fills only the two sessions from JSON. A null or
     * empty string leaves that session null. With the null id, getIdWithoutPrefix throws
     * NullPointerException until readingPlanId is assigned.
     */
    public static ReadingPlanSummary createSummary(String lastReadSessionJson, String currentSessionJson)
    {
        ReadingPlanSummary summary = new ReadingPlanSummary(null);

        if (!StringUtility.isNullOrEmpty(lastReadSessionJson))
        {
            summary.lastReadSession =
                JsonUtility.fromJson(
                    lastReadSessionJson,
                    SessionInfo.class);
        }

        if (!StringUtility.isNullOrEmpty(currentSessionJson))
        {
            summary.currentSession =
                JsonUtility.fromJson(
                    currentSessionJson,
                    SessionInfo.class);
        }

        return summary;
    }

    @Override
    public String getResourceId()
    {
        // When the session has several resources, the one returned follows hash set iteration
        // order, not reading order.
        Set<String> resourceIds = getResourceIds();
        if (resourceIds.isEmpty())
        {
            return null;
        }
        else
        {
            return resourceIds.iterator().next();
        }
    }

    public Set<String> getResourceIds()
    {
        if (resourceIds == null)
        {
            Set<String> resourceIds = Sets.newHashSet();
            // Try to avoid enumerating all readings if possible.
            if (currentSession != null)
            {
                if (currentSession.readings != null)
                {
                    for (ReadingInfo readingInfo : currentSession.readings)
                    {
                        resourceIds.add(readingInfo.resourceId);
                    }
                }
            }
            else if (lastReadSession != null)
            {
                if (lastReadSession.readings != null)
                {
                    for (ReadingInfo readingInfo : lastReadSession.readings)
                    {
                        resourceIds.add(readingInfo.resourceId);
                    }
                }
            }

            this.resourceIds = resourceIds;
        }

        return resourceIds;
    }

    public void resolveStatisticsFromCurrentData()
    {
        // A plan counts as generated once it has at least one session.
        isPlanGenerated = 0 < totalSessionCount;
        // Completed means no current session remains but one has been read, so a summary with
        // neither session is not completed.
        isPlanCompleted = currentSession == null && lastReadSession != null;

        Date now = new Date();
        // Overdue needs a scheduled, generated, unfinished plan whose current session should
        // already have been read by now.
        isPlanOverdue = isScheduled
                && !isPlanCompleted
                && isPlanGenerated
                && currentSession != null
                && currentSession.shouldReadBeforeDate(now);
        // Plans read at the user's own pace are always up to date. A scheduled plan also needs a
        // current session that is not overdue and passes shouldReadAfterDate, so a completed
        // scheduled plan is not up to date.
        isPlanUpToDate = !isScheduled
                || (!isPlanOverdue && (currentSession != null && currentSession.shouldReadAfterDate(now)));
    }

    public float getPercentCompleted()
    {
        // Uses 1 as the divisor when there are no sessions, to avoid dividing by zero. For
        // example, 3 read of 10 gives 0.3, and 0 read of 0 gives 0.
        return ((float) getReadSessionCount()) / (float) ((totalSessionCount == 0) ? 1 : totalSessionCount);
    }


    @Override
    public int getReadSessionCount()
    {
        //we need to ensure we're returning the size of reading plan sessions that have been read by user
        // it is not necessarily all sessions in the plan, and not necessarily
        // the same as session index.
        return readSessions != null? readSessions.size() : 0;
    }

    @Override
    public int getRemainingSessionCount()
    {
        // For example, 10 sessions with 4 read gives 6.
        return totalSessionCount - getReadSessionCount();
    }

    public boolean sessionIsRead(int sessionIndex)
    {
        return readSessions != null && readSessions.contains(sessionIndex);
    }

    @Override
    public boolean isPlanCompleted()
    {
        return isPlanCompleted;
    }

    @Override
    public String getTitle()
    {
        return title;
    }

    @Override
    public int getCurrentSessionIndex()
    {
        return currentSessionIndex;
    }

    @Override
    public String getId()
    {
        return readingPlanId;
    }

    @Override
    public String getIdWithoutPrefix()
    {
        // Removes every occurrence of the prefix, so "Document:ReadingPlan:abc" becomes "abc". An
        // id without the prefix comes back unchanged.
        return readingPlanId.replace("Document:ReadingPlan:", "");
    }

    @Override
    public String getTemplateId()
    {
        return templateId;
    }

    @Override
    public boolean isReadAtOwnPace()
    {
        return !isScheduled;
    }

    @Override
    public boolean isPlanOverdue()
    {
        return isPlanOverdue;
    }

    @Override
    public boolean isPlanUpToDate()
    {
        return isPlanUpToDate;
    }

    @Override
    public int getSessionsBehind()
    {
        // For example, a current index of 7 and a last read index of 4 gives 3.
        return currentSessionIndex - lastReadSessionIndex;
    }

    @Override
    public SessionInfo getCurrentSession()
    {
        return currentSession;
    }

    @Override
    public void catchUp()
    {
        CommonLogosServices.getReadingPlanManager().catchUpReadingPlanToToday(readingPlanId);
    }

    public void adjustFromToday()
    {
        CommonLogosServices.getReadingPlanManager().adjustReadingPlanFromToday(readingPlanId);
    }

}
