/*
 * A factbook card is either loaded preview data or a placeholder with no data.
 */
package com.solvolio.workspace.textselection.factbook.models

sealed interface FactbookViewModel {

    data class Data(val preview: FactbookPreview) : FactbookViewModel

    object Placeholder : FactbookViewModel
}
