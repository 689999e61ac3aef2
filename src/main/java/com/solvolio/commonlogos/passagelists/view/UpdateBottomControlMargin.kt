/*
 * Inverts the animating-to-show flag, so true yields adjustBottomControlMargin(false) and false
 * yields true.
 */
package com.solvolio.commonlogos.passagelists.view

internal fun PassageListFragment.updateBottomControlMargin(isAnimatingToShow: Boolean) = adjustBottomControlMargin(!isAnimatingToShow)
