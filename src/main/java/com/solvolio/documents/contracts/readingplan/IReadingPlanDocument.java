package com.solvolio.documents.contracts.readingplan;

import com.solvolio.commonlogos.documents.Document;

import java.util.List;

/**
 * A reading plan document: the plan's IDs and title, the resource it reads through and its
 * sessions.
 */
public interface IReadingPlanDocument extends Document {
    String getReadingPlanId();

    String getReadingPlanTitle();

    String getResourceId();

    List<SessionInfo> getSessionInfos();

    /**
     * False for a plan read at the reader's own pace.
     */
    boolean isScheduled();
}
