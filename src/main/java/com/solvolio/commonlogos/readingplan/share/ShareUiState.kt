/*
 * Two share screen states: Loading, or Ready carrying the reading plan id plus optional title and
 * user fields.
 */
package com.solvolio.commonlogos.readingplan.share

sealed class ShareUiState {
    object Loading : ShareUiState()
    data class Ready(
        val readingPlanId: String,
        val documentTitle: String?,
        val userId: Int?,
        val userName: String?
    ) : ShareUiState()
}
