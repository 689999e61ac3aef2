/*
 * Stores a versified view kind in the model, depending on who asked for it.
 */
package com.solvolio.commonlogos.search.presenter

import com.solvolio.commonlogos.search.model.settings.BibleSearchKindSettings

suspend fun setVersifiedViewKind(
    requestedByInterop: Boolean,
    presenter: SearchPresenter,
    viewKind: BibleSearchKindSettings.ViewKind
) {
    // Local calls always apply, and an interop call is ignored while isFeatureRequestPending is
    // true.
    if (!requestedByInterop || !presenter.isFeatureRequestPending) {
        presenter.model.setVersifiedViewSettings(viewKind)
    }
}
