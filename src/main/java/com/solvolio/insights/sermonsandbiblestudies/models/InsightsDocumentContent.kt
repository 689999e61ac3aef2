/*
 * Closed set of body states: loading, error, or loaded rich text held as one string.
 */
package com.solvolio.insights.sermonsandbiblestudies.models

sealed class InsightsDocumentContent {
    data object Loading : InsightsDocumentContent()
    data object Error : InsightsDocumentContent()
    data class Loaded(val richText: String) : InsightsDocumentContent()
}
