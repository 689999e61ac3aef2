/*
 * Applies the chosen add-section rows in a coroutine, then persists the homepage once.
 */
package com.solvolio.commonlogos.homepage.addcard.presenter

import com.solvolio.architecture.CoroutineScopeBase
import com.solvolio.commonlogos.homepage.addcard.model.IAddSectionRow
import com.solvolio.commonlogos.homepage.domain.CardRepository

import kotlinx.coroutines.launch

class AddSectionPresenter : CoroutineScopeBase() {
    fun add(toAdd: List<IAddSectionRow>) {
        launch(defaultErrorHandler) {
            for (row in toAdd) {
                row.action()
            }
            // The state is saved once after all rows rather than per row; an exception in any
            // action skips the save.
            CardRepository.saveHomepageState()
        }
    }
}
