package com.solvolio.data.network.proclaimsync.client

import com.solvolio.data.network.proclaimsync.models.PresentationListItems

/**
 * Implementations report failure through the returned Result.
 */
interface ProclaimSyncApi {
    /**
     * Returns a list of the user's recently presented presentations.
     */
    suspend fun getRecentPresentationsForUser(): Result<PresentationListItems>
}
