package com.solvolio.commonlogos.library.groupreadings.model

import java.util.Date

/**
 * One group reading plan row. The last row of a page carries requestMoreRows and the offset of the
 * next page; the adapter clears the flag once it has asked for that page.
 */
data class GroupReadingInfo(
    val documentId: String,
    val readingPlanTitle: String,
    val modifiedDate: Date?,
    val groupName: String?,
    val creatorName: String?,
    val creatorAvatarUrl: String?,
    val collaboratorCount: Int?,
    var requestMoreRows: Boolean,
    val nextRowOffset: Int,
    val mainAction: () -> Unit
)
