package com.solvolio.insights.ui

/**
 * Setting set for Insights view
 */
object InsightsViewSettings
