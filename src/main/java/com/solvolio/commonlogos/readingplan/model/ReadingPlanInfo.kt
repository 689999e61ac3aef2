/*
 * Bundles a reading plan document with the data shown alongside it, such as its resource, summary,
 * group and next reading.
 */
package com.solvolio.commonlogos.readingplan.model

import com.solvolio.commonlogos.readingplan.presenter.ReadingPlanSummary
import com.solvolio.digitallibrary.IResourceInfo
import com.solvolio.documents.contracts.readingplan.ReadingInfo
import com.solvolio.documents.contracts.readingplan.ReadingPlanDocument
import com.solvolio.utility.group.GroupInfo

/**
 * All fields are read-only; resourceInfo, group and nextReadingInfo may be null.
 */
data class ReadingPlanInfo(
    val title: String,
    val readingPlan: ReadingPlanDocument,
    val resourceInfo: IResourceInfo?,
    val readingPlanSummary: ReadingPlanSummary,
    val remainingSessionItems: List<ReadingSessionItem>,
    val group: GroupInfo?,
    val nextReadingInfo: ReadingInfo?,
)
