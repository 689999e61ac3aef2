/*
 * Callbacks that the factbook cards send for preview taps, searches and opening by reference.
 */
package com.solvolio.workspace.textselection.factbook

import com.solvolio.workspace.textselection.factbook.models.FactbookPreview

interface FactbookEventListener {
    fun openFactbookPreview(factbook: FactbookPreview)

    fun searchInline(query: String)

    fun searchLibrary(query: String)

    fun openFactbook(reference: String)
}
