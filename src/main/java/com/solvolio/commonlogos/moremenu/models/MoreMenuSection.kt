package com.solvolio.commonlogos.moremenu.models

import androidx.annotation.StringRes

/**
 * Not a data class, so sections compare by identity only.
 */
class MoreMenuSection(
    @param:StringRes val headerRes: Int? = null,
    val rows: List<MoreMenuRow>,
    // Sections without a header get top spacing by default
    val hasTopSpacing: Boolean = headerRes == null,
    val isCard: Boolean = true,
)
