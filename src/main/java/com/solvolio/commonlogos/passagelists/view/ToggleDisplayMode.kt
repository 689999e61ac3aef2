/*
 * Tells the presenter that display mode was clicked and does nothing when there is no presenter.
 */
package com.solvolio.commonlogos.passagelists.view

internal fun PassageListFragment.toggleDisplayMode() {
    presenter?.onDisplayModeClicked()
}
