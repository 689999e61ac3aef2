/*
 * Decides whether an AppFeature is available by sending it to one kind of check: account
 * authentication, a license unlock, membership in the product configuration's feature set, device
 * hardware or Play services, a boolean resource, or a constant true. isFeatureAvailable is a
 * suspend function because the course check awaits a catalog future, and isFeatureAvailableAsync
 * wraps it in a CompletableFuture for callers outside coroutines. The when has no else branch, so
 * every AppFeature constant must be listed and a new constant will not compile until it is placed
 * in a branch.
 */
package com.solvolio.commonlogos.app

import android.content.Context
import android.content.pm.PackageManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.solvolio.commonlogos.DevelopmentTools
import com.solvolio.commonlogos.ProductConfiguration
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.documents.DocumentManagerBase
import com.solvolio.data.accounts.AccountsRepository
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.digitallibrary.LicenseManager
import java.util.concurrent.CompletableFuture
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.future.await
import kotlinx.coroutines.future.future

class AppFeatureAvailabilityChecker(
    private val licenseManager: LicenseManager,
    private val accountsRepository: AccountsRepository,
    private val libraryCatalog: ILibraryCatalog,
    private val productConfiguration: ProductConfiguration,
    private val documentManagerProvider: Provider<DocumentManagerBase>,
    private val developmentTools: DevelopmentTools,
    private val context: Context,
) {
    /**
     * Determines if the given [AppFeature] is available based on current settings and app state.
     */
    suspend fun isFeatureAvailable(feature: AppFeature): Boolean {
        // Each branch is evaluated fresh on every call, so nothing is cached between calls.
        return when (feature) {
            AppFeature.ATLAS, AppFeature.AUDIO, AppFeature.READ_LATER, AppFeature.SYNC_DATA, AppFeature.VISUAL_COPY -> {
                accountsRepository.isAuthenticated
            }
            AppFeature.COURSES -> {
                // Suspends until the catalog future completes, and a future that fails rethrows
                // its exception to the caller.
                return libraryCatalog.hasCourseWareAsync().await()
            }
            AppFeature.DEVELOPER -> developmentTools.isEnabled
            AppFeature.AI_ASSISTANT, AppFeature.PASSAGE_LIST,
            AppFeature.DOCUMENTS, AppFeature.NOTES, AppFeature.STORE, AppFeature.GUIDEBOOK -> {
                // These features depend only on whether the product configuration lists them.
                productConfiguration.appFeatures.contains(feature)
            }
            AppFeature.HOME, AppFeature.LIBRARY, AppFeature.SEARCH, AppFeature.READ, AppFeature.WORKSPACE, AppFeature.EXEGETICAL_GUIDE,
            AppFeature.PASSAGE_GUIDE, AppFeature.WORD_STUDY_GUIDE, AppFeature.TEXT_COMPARISON, AppFeature.TOPIC_GUIDE,
            AppFeature.FAVORITES, AppFeature.HISTORY, AppFeature.PRAYERS, AppFeature.SETTINGS, AppFeature.ABOUT,
            AppFeature.PREFERRED_BIBLE, AppFeature.READING_PLAN, AppFeature.READING_PLANS, AppFeature.FACTBOOK,
            AppFeature.CLIPPINGS, AppFeature.HELP_CENTER, AppFeature.HELP -> true
            AppFeature.BIBLE_STUDY_BUILDER, AppFeature.BIBLE_STUDIES -> {
                licenseManager.isBibleStudyBuilderUnlocked()
            }
            // Read from a boolean resource, so the value can differ between builds or resource
            // configurations.
            AppFeature.CANVAS -> context.resources.getBoolean(R.bool.canvas_enabled)
            AppFeature.PRESENTATIONS -> {
                // Both the signals support flag and the configured feature set must be true.
                productConfiguration.supportsSignals && productConfiguration.appFeatures.contains(
                    AppFeature.PRESENTATIONS
                )
            }
            AppFeature.REFERENCE_SCANNER -> {
                // FEATURE_CAMERA requires a back-facing camera, and the && chain short-circuits
                // left to right, so the Play services query runs only when a camera exists and the
                // feature is configured.
                context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)
                        && productConfiguration.appFeatures.contains(AppFeature.REFERENCE_SCANNER)
                        && GoogleApiAvailability.getInstance()
                    .isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
                        && accountsRepository.isAuthenticated
            }
            AppFeature.ISBN_SCANNER -> {
                // Unlike the reference scanner, any camera satisfies this check and Play services
                // are not queried.
                accountsRepository.isAuthenticated
                        && productConfiguration.appFeatures.contains(AppFeature.ISBN_SCANNER)
                        && context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
                        && licenseManager.isPrintLibraryCatalogUnlocked()
            }
            AppFeature.SERMONS -> licenseManager.isSermonFeatureUnlocked()
            AppFeature.SERMON_MANAGER -> licenseManager.isSermonManagerUnlocked()
            AppFeature.PREACHING_MODE, AppFeature.PREACHING_MODE_OPTIONAL -> {
                // check for feature unlock and "Sermon" document type
                val licensed = licenseManager.isSermonSpeakingModeFeatureUnlocked()
                        && productConfiguration.appFeatures.contains(AppFeature.SERMONS)
                // The plain variant needs only the license and configuration checks.
                if (feature == AppFeature.PREACHING_MODE) licensed
                else {
                    // The document manager is fetched from its provider only on this branch.
                    val documentManager = documentManagerProvider.get()
                    // A null manager, a null document list or an empty list all give false; for
                    // example, a licensed user with one Sermon document gives true.
                    licensed && documentManager?.let { dm ->
                        dm.getDocumentInfos(dm.getDocumentKind("Sermon"))?.isNotEmpty()
                    } ?: false
                }
            }
        }
    }

    /**
     * Returns the result of [isFeatureAvailable] as a [CompletableFuture].
     */
    fun isFeatureAvailableAsync(
        feature: AppFeature,
        scope: CoroutineScope,
    ): CompletableFuture<Boolean> {
        // The future runs in the given scope, and it completes exceptionally if the scope is
        // cancelled first.
        return scope.future {
            isFeatureAvailable(feature)
        }
    }
}
