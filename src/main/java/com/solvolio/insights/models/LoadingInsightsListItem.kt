package com.solvolio.insights.models

/**
 * A marker interface for list items shown in loading state
 */
interface LoadingInsightsListItem
