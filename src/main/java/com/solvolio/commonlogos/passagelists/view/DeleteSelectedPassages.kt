/*
 * Asks the presenter to delete the passages that the adapter currently has selected.
 */
package com.solvolio.commonlogos.passagelists.view

internal suspend fun PassageListFragment.deleteSelectedPassages(adapter: PassageListAdapter) {
    presenter?.deletePassages(adapter.selectedPassages)
}
