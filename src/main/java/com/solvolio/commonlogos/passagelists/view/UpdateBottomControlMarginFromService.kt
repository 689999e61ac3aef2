/*
 * Reads controlService's current animating-to-show value and passes its negation to
 * adjustBottomControlMargin.
 */
package com.solvolio.commonlogos.passagelists.view

internal fun PassageListFragment.updateBottomControlMarginFromService() = adjustBottomControlMargin(!controlService.isAnimatingToShowBottomNav.value)
