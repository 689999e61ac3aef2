/*
 * Exposes a reading plan's identity, its current session and its progress counts and flags.
 * catchUp is the only method that returns nothing.
 */
package com.solvolio.commonlogos.devotions;

import com.solvolio.documents.contracts.readingplan.SessionInfo;

public interface IReadingPlanSummary {
    String getId();
    String getIdWithoutPrefix();
    String getTitle();
    String getTemplateId();
    String getResourceId();
    SessionInfo getCurrentSession();
    boolean isReadAtOwnPace();
    int getCurrentSessionIndex();
    int getReadSessionCount();
    int getRemainingSessionCount();
    boolean isPlanOverdue();
    int getSessionsBehind();
    boolean isPlanUpToDate();
    boolean isPlanCompleted();
    void catchUp();
}
