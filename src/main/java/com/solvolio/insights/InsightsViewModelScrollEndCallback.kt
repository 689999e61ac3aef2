/*
 * Exposes the view model's onScrollEnd as a bound function reference for use as a callback.
 */
package com.solvolio.insights

internal fun scrollEndCallback(viewModel: InsightsViewModel) = viewModel::onScrollEnd
