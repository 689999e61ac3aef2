/*
 * Decides whether article summarization is available for a resource. The user must be
 * authenticated, the license manager must report the summarization tool as unlocked, and the
 * resource must not be a media type. Both overloads share the license check, and the media check
 * runs only after the license check passes.
 */
package com.solvolio.digitallibrary.resource.summary

import com.solvolio.data.accounts.AccountsRepository
import com.solvolio.data.accounts.license.ILicenseManager
import com.solvolio.data.infrastructure.injection.coroutines.IODispatcher
import com.solvolio.digitallibrary.IResourceInfo
import com.solvolio.digitallibrary.IResourceInfoUtility
import com.solvolio.digitallibrary.Resource

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class ArticleSummaryFeatureGate(
    private val accountsRepository: AccountsRepository,
    private val licenseManager: ILicenseManager,
    @IODispatcher private val ioDispatcher: CoroutineDispatcher,
): IArticleSummaryFeatureGate {

    override suspend fun isUnlocked(resource: IResourceInfo): Boolean {
        return hasLicense() && !IResourceInfoUtility.isMediaResourceType(resource)
    }

    override suspend fun isUnlocked(resource: Resource): Boolean {
        return hasLicense() && !resource.isMediaResourceType()
    }

    /**
     * Runs on the IO dispatcher and skips the license query entirely when the account is not
     * authenticated.
     */
    private suspend fun hasLicense() = withContext(ioDispatcher) {
        if (!accountsRepository.isAuthenticated)
            return@withContext false

        licenseManager.isSummarizationToolUnlocked()
    }
}
