/*
 * Sealed root for every insights list row, so all row types share this package.
 */
package com.solvolio.insights.models

sealed interface InsightsListItem
