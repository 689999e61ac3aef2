/*
 * Wraps a list of actions so they show up as one list item.
 */
package com.solvolio.insights.models

import com.solvolio.insights.actions.InsightsAction

data class InsightsActionViewModel(val actions: List<InsightsAction>) : InsightsListItem
