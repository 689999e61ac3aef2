/*
 * Declares reading plan access: summaries, a string-to-string map of plans, single plan documents
 * by id, and the resource ids a plan uses. It also records a read day for a plan and returns the
 * set of days already read.
 */
package com.solvolio.digitallibrary;

import com.solvolio.commonlogos.devotions.IReadingPlanSummary;
import com.solvolio.documents.contracts.readingplan.IReadingPlanDocument;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface IReadingPlanManager
{
	List<IReadingPlanSummary> getReadingPlanSummaries();

	Map<String, String> getReadingPlans();
	
	IReadingPlanDocument getReadingPlan(String id);

	Set<String> getResourceIdsForReadingPlan(String readingPlanId);
	
	IReadingPlanSummary getReadingPlanSummary(String id);

	void markReadingPlan(String readingPlanId, int day);
	
	Set<Integer> getReadSessions(String readingPlanId);
}
