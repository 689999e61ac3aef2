package com.solvolio.commonlogos.devotions;

import com.google.common.collect.Sets;
import com.solvolio.commonlogos.CommonLogosServices;
import com.solvolio.utility.JsonUtility;
import com.solvolio.documents.contracts.readingplan.ReadingInfo;
import com.solvolio.documents.contracts.readingplan.SessionInfo;
import com.solvolio.utility.StringUtility;

import java.util.Date;
import java.util.Set;

/**
 * This class represents an instance of a reading plan which may be either
 * generated, partially completed, or already completed. It collects
 * significant data and surfaces it up in a simple interface.
 */
public final class ReadingPlanSummary implements IReadingPlanSummary
{
	/**
	 * The readingPlanId of the ReadingPlanState.
	 */
	public String readingPlanId;

	/**
	 * The title of the instance of the reading plan.
	 */
	public String title;

	/**
	 * The template from which this reading plan was generated.
	 */
	public String templateId;

	/**
	 * The total number of sessions in the current version of the reading plan.
	 */
	public int totalSessionCount;

	/**
	 * The set of session indices that have been marked read.
	 * 
	 */
	public Set<Integer> readSessions;

	/**
	 * The index of the most recent session that has been marked read.
	 * 
	 */
	public int lastReadSessionIndex;

	/**
	 * The information about the most recent session marked as read.
	 * 
	 */
	public SessionInfo lastReadSession;

	/**
	 * Whether or not the plan has been partially or completed completely generated.
	 * 
	 *
	 * @remarks This may not be true if the user still has no reading plan.
	 */
	public boolean isPlanGenerated;

	/**
	 * Whether or not the user fell behind in their reading plan.
	 * 
	 */
	public boolean isPlanOverdue;

	/**
	 * The index of the first reading plan session that was not marked as completed / read.
	 * 
	 * A value of -1 indicates there is no current session to mark.
	 */
	public int currentSessionIndex;

	/**
	 * The current session, or null if current session isn't available or doesn't
	 * exist, e.g. reading plan is completed.
	 * 
	 */
	public SessionInfo currentSession;

	/**
	 * Whether the reading plan is up to date. If true, the current session's scripture
	 * reading is up to date as well.
	 * 
	 */
	public boolean isPlanUpToDate;

	/**
	 * Whether the reading plan is scheduled. Non-scheduled plans are treated as up to date.
	 * 
	 */
	public boolean isScheduled;

	/**
	 * Whether the reading plan was completed (all sessions marked as read).
	 * 
	 */
	public boolean isPlanCompleted;

	/**
	 * The set of unique resourceIds to keep track of them
	 */
	private Set<String> resourceIds;

	/**
	 * Initializes a new instance of the ReadingPlanSummary class.
	 */
	public ReadingPlanSummary(String readingPlanId)
	{
		this.readingPlanId = readingPlanId;
	}

	/**
	 * Creates a summary object from json strings
	 * 
	 * 
	 *
	 * @param stateJson the session json for the last read session
	 * @param sessionInfoJson the session json for the current session
	 *
	 * @return instance of the summary
	 */
	public static ReadingPlanSummary createSummary(String stateJson, String sessionInfoJson)
	{
		// Only the two sessions are filled in here. The readingPlanId stays null, the counts stay
		// 0 and currentSessionIndex stays 0 rather than -1, so markCurrentReading would still call
		// the manager.
		ReadingPlanSummary summary = new ReadingPlanSummary(null);

		if (!StringUtility.isNullOrEmpty(stateJson))
			summary.lastReadSession = JsonUtility.fromJson(stateJson,
				SessionInfo.SessionInfoTypeReference);

		if (!StringUtility.isNullOrEmpty(sessionInfoJson))
			summary.currentSession = JsonUtility.fromJson(sessionInfoJson,
				SessionInfo.SessionInfoTypeReference);

		return summary;
	}

	/**
	 * Gets the first resourceId this summary references.
	 * 
	 * 
	 *
	 * @return the resource identifier, or null if none found
	 */
	public String getResourceId()
	{
		Set<String> resourceIds = getResourceIds();

		if (resourceIds.size() == 0)
			return null;

		// The set is a HashSet, so with several distinct ids the one returned is not predictable.
		// A null resourceId is kept as an element and can be returned even though the set is not
		// empty.
		return resourceIds.iterator().next();
	}

	/**
	 * Gets the resource identifiers
	 * 
	 * 
	 *
	 * @return empty set if no references or a unique set of references
	 */
	public Set<String> getResourceIds()
	{
		// Computed once and cached. Later changes to currentSession or lastReadSession are not
		// reflected in the returned set.
		if (this.resourceIds == null)
		{
			Set<String> resourceIds = Sets.newHashSet();

			// The current session takes precedence. The last read session's resources are used
			// only when there is no current session.
			if (this.currentSession != null)
			{
				if (this.currentSession.readings != null)
				{
					for (ReadingInfo readingInfo : this.currentSession.readings)
						resourceIds.add(readingInfo.resourceId);
				}
			}
			else if (this.lastReadSession != null)
			{
				if (this.lastReadSession.readings != null)
				{
					for (ReadingInfo readingInfo : this.lastReadSession.readings)
						resourceIds.add(readingInfo.resourceId);
				}
			}

			this.resourceIds = resourceIds;
		}

		return this.resourceIds;
	}

	/**
	 * Marks the index of the current reading plan session as read.
	 * 
	 */
	public void markCurrentReading()
	{
		// A value of -1 means there is no session to mark, so the manager is not called.
		if (this.currentSessionIndex != -1)
		{
			CommonLogosServices.getReadingPlanManager().markReadingPlan(this.readingPlanId,
				this.currentSessionIndex);
		}
	}

	/**
	 * Displays the current reading plan session.
	 */
	public void displayCurrentReading()
	{
		if (this.currentSession != null && this.currentSession.readings != null
			&& this.currentSession.readings.size() != 0)
		{
			// The flag compares references, not contents. Sessions parsed separately by
			// createSummary are never the same object, even when their JSON matches.
			CommonLogosServices.getReadingPlanManager().displayReading(this.currentSessionIndex,
				this.readingPlanId, this.title, this.currentSession == this.lastReadSession);
		}
	}

	/**
	 * Resolves boolean properties of the ReadingPlanSummary based on the current data present in
	 * the object.
	 * 
	 * This is synchronous and doesn't reach out to the state or definition document for changes.
	 */
	public void resolveStatisticsFromCurrentData()
	{
		// The order matters: isPlanGenerated and isPlanCompleted feed isPlanOverdue, which in turn
		// feeds isPlanUpToDate.
		this.isPlanGenerated = (this.totalSessionCount > 0);
		// The current session is the next unread session; when it is missing but a session
		// has been read, the user has read every session of the plan already.
		this.isPlanCompleted = (this.currentSession == null && this.lastReadSession != null);

		// A single instant is shared by both date checks so they cannot disagree across a clock
		// tick.
		Date now = new Date();
		this.isPlanOverdue = this.isScheduled && !this.isPlanCompleted && this.isPlanGenerated
			&& this.currentSession != null && this.currentSession.shouldReadBeforeDate(now);
		// An unscheduled plan is always up to date. A scheduled plan with no current session, for
		// example a completed one, is never up to date.
		this.isPlanUpToDate = !this.isScheduled
			|| (!this.isPlanOverdue && this.currentSession != null
				&& this.currentSession.shouldReadAfterDate(now));
	}

	public float getPercentCompleted()
	{
		// A zero total is divided as 1 to avoid NaN, so the result is the raw read count (0 read
		// gives 0). Otherwise 3 read of 12 gives 0.25. The result is not capped at 1.
		return (float) getReadSessionCount() / (float) (this.totalSessionCount == 0 ? 1
			: this.totalSessionCount);
	}

	@Override
	public String getId()
	{
		return this.readingPlanId;
	}

	@Override
	public String getTitle()
	{
		return this.title;
	}

	/**
	 * Determines whether the plan has been fully completed and its last read session was
	 * due before today.
	 * 
	 * 
	 *
	 * @return true, if completed before today
	 */
	public boolean isPlanCompletedBeforeToday()
	{
		// This relies on isPlanCompleted, which stays false until resolveStatisticsFromCurrentData
		// has run.
		if (this.isPlanCompleted && this.lastReadSession != null)
			return this.lastReadSession.shouldReadBeforeDate(new Date());

		return false;
	}

	/**
	 * Gets the number of read (complete) sessions.
	 * 
	 * 
	 *
	 * @return Number of read sessions.
	 */
	public int getReadSessionCount()
	{
		// A null set means sessions are not loaded yet and counts as zero read.
		if (this.readSessions != null)
			return this.readSessions.size();

		return 0;
	}

	/**
	 * Gets the number of uncompleted sessions.
	 * 
	 * 
	 *
	 * @return Number of uncompleted sessions
	 */
	public int getRemainingSessionCount()
	{
		// This goes negative if more sessions are marked read than totalSessionCount.
		return this.totalSessionCount - getReadSessionCount();
	}

	/**
	 * Determines whether the session with the given index has been read.
	 * 
	 * 
	 *
	 * @param index the index
	 *
	 * @return True if read
	 */
	public boolean sessionIsRead(int index)
	{
		// ReadSessions can be null if not loaded yet.
		return this.readSessions != null && this.readSessions.contains(index);
	}

	@Override
	public int getCurrentSessionIndex()
	{
		return this.currentSessionIndex;
	}

	/**
	 * Adjusts the times on the reading plan starting from today.
	 */
	public void adjustFromToday()
	{
		CommonLogosServices.getReadingPlanManager().adjustReadingPlanFromToday(this.readingPlanId);
	}
}
