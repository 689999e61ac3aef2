package com.solvolio.commonlogos.library.reading.model

import androidx.annotation.DrawableRes

/**
 * A row that opens another list, such as Read Later or Group Readings.
 */
data class ReadingPlansListDrillDownInfo(
    val title: String,
    @DrawableRes val resId: Int,
    val mainAction: () -> Unit
) : IReadingPlansListItemInfo
