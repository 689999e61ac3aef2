/*
 * Pairs a section with its expanded flag as an insights list row.
 */
package com.solvolio.insights.models

import com.solvolio.data.insights.models.InsightsSection

data class InsightsHeader(
    val section: InsightsSection, val isExpanded: Boolean
) : InsightsListItem
