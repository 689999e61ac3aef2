package com.solvolio.commonlogos.study

import com.solvolio.commonlogos.app.AppFeature

/** A single study-tool item presented to the user. */
data class StudyToolUiItem(
    val id: String,
    val feature: AppFeature,
    val title: String,
    val subtitle: String,
    val iconRes: Int,
    val drillsDown: Boolean = false,
    val configuration: ToolConfiguration? = null,
)
