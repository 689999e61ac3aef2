/*
 * Passes a Bible reference to the presenter's addPassage and does nothing when there is no
 * presenter.
 */
package com.solvolio.commonlogos.passagelists.view

import com.solvolio.datatypes.IBibleReference

internal suspend fun PassageListFragment.addPassageReference(
    reference: IBibleReference
) {
    presenter?.addPassage(reference)
}
