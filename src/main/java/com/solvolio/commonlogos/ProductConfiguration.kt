/*
 * Base product settings that each app variant extends: subclasses must supply the abstract URLs,
 * feeds, layout, features and embedded resources, and may override the open defaults. Some values
 * are read from string resources once at construction, while others are getters recomputed on
 * every access, so they follow any subclass override and the current device. Install-source
 * lookups choose the store page used for rating, and EmbeddedResourceInfo opens resource files
 * packed in the app's assets through the configuration's context.
 */
package com.solvolio.commonlogos

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.annotation.Keep
import com.solvolio.commonlogos.app.AppFeature
import com.solvolio.commonlogos.app.LibraryFilter
import com.solvolio.commonlogos.app.MainActivity
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.PackageManifest
import com.solvolio.core.utility.product.ISharedProductConfiguration
import com.solvolio.core.utility.product.ProductFamily
import com.solvolio.digitallibrary.web.LanguageSpecificString
import com.solvolio.digitallibrary.web.ResourceFileInfo
import com.solvolio.utility.android.AppStoreProvider
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.time.LocalDate

@Keep
abstract class ProductConfiguration protected constructor(protected val context: Context):
    ISharedProductConfiguration {

    open val feedbackUrl: String = "https://community.vendor.example/ideas"

    open val defaultLogosBasicSku: Int? = null

    open val logosBasicSkuByLanguage: Map<String, Int>? = null

    abstract val appFeatures: List<AppFeature>

    open val supportEmail: String = "customerservice@vendor.example"

    // ========================== Library ================================================================================
    abstract val embeddedResources: List<EmbeddedResourceInfo>

    open val defaultDailyReadingResourceIds: List<String> = emptyList()

    open val optionalLibraryFilter: LibraryFilter? = null

    val shouldPromptToDownloadPreferredBible = false

    open val shouldShowOnboarding = false
    // ========================== /Library ===============================================================================

    val isTestApp = false

    open val remoteMessagesFeedId: String? = null

    open val isStudyBible = false

    open val autoDownloadResources: List<String> = emptyList()

    override val isBetaApp = false

    override val isTwitterHandleValid = false

    val hasPreferredBibleChooser = true

    /**
     * Read from resources while the base constructor runs, so the context passed in must already
     * give access to the app's resources.
     */
    override val autoTranslateUrl: String = context.resources.getString(R.string.translation_learn_more_url)

    override val aiCreditsUrl: String = context.resources.getString(R.string.ai_credits_url)

    /**
     * A getter rather than a stored value, so it sees a subclass override of productFamily even
     * though that property is declared below; null is treated the same as Logos.
     */
    override val userAccountUrl: String
        get() =
            if (productFamily == null || productFamily == ProductFamily.Logos) {
                context.resources.getString(R.string.logos_user_account_url)
            }
            else {
                context.resources.getString(R.string.verbum_user_account_url)
            }
    override val productFamily: ProductFamily? = null

    abstract val logosWebsiteAppUrl: String

    override val webAppUrl: String = "https://app.vendor.example"

    abstract val productUrl: String

    abstract val messagesFeedId: String

    abstract val newsFeedListId: String

    override val defaultBibleReference: String = "bible.64.1.1"

    abstract val defaultReadLayout: ReadLayout

    /**
     * Recomputed on each read: footnotes are inline by default except on small displays.
     */
    override val inlineFootnotesDefault: Boolean
        get() = !ApplicationUtility.isSmallDisplay()

    override val isPanelLinkingOnByDefault: Boolean
        get() = false

    abstract val registrationUrl: String

    override val isBibleApp = true

    override val isLiturgicalApp = false

    override val amplitudeEnvironment: String
        get() = if (isBetaApp) "beta" else "stable"

    abstract val appStoreProvider: AppStoreProvider

    override val productStoreFront: String? = null

    /**
     * Empty unless isTwitterHandleValid is true; with the base value false it stays empty unless a
     * subclass overrides that property.
     */
    val twitterSharingHandle: String
        get() = if (isTwitterHandleValid) {
            context.resources.getString(R.string.twitter_sharing_handle)
        } else {
            ""
        }

    override val mainActivityClass: Class<out MainActivity> = MainActivity::class.java


    override val appDeprecatedDate: LocalDate? = null

    override val isUpsellEnabled: Boolean = false

    abstract val supportsBibleSearch: Boolean

    abstract val hasTextComparison: Boolean

    abstract val supportsSignals: Boolean

    /**
     * The store page of the app store the app was installed from, or null if it is not a known store.
     */
    val marketAppInstallUrl: Uri?
        get() {
            val packageManifest = PackageManifest.tryCreate(context)

            // Amazon is checked before the Google Play packages; if PackageManifest.tryCreate
            // returns null, both checks compare null with true, fail, and the result is null.
            return when {
                packageManifest?.isInstalledFrom("com.amazon.venezia") == true ->
                    appStoreProvider.amazonAppstoreUri
                packageManifest?.isInstalledFrom(*PackageManifest.ANDROID_MARKET_PACKAGES) == true ->
                    appStoreProvider.googlePlayAppstoreUri
                else ->
                    null
            }
        }

    /**
     * Unknown or unreadable install sources fall back to the Google Play page, so this never
     * returns null.
     */
    val reviewUrl: Uri
        get() = marketAppInstallUrl ?: appStoreProvider.googlePlayAppstoreUri

    /**
     * An inner class because it opens assets through the enclosing configuration's context; each
     * instance keeps a reference to that configuration. It reports its id and version to
     * ResourceFileInfo callers through the two overrides.
     */
    inner class EmbeddedResourceInfo(
        private val resourceId: String,
        private val resourceVersion: String,
        resourceTitle: String?,
        resourceTitleLanguage: String?,
        assetBundlePath: String,
        assetResourceFilePath: String) : ResourceFileInfo() {
        private val bundleName: String = assetBundlePath

        private val fileName: String = assetResourceFilePath

        val title: LanguageSpecificString

        init {
            title = LanguageSpecificString()
            title.language = resourceTitleLanguage
            title.value = resourceTitle
        }

        /**
         * Only the last path segment of the asset path, e.g. "dir/sub/book.dat" gives "book.dat".
         */
        val assetResourceFileName: String
            get() = File(fileName).name

        override fun getResourceId(): String {
            return resourceId
        }

        override fun getVersion(): String {
            return resourceVersion
        }

        /**
         * Returns null when the asset cannot be opened, for example when the path is absent from
         * the assets; a returned stream is the caller's to close.
         */
        fun openBundle(): InputStream? {
            return try {
                context.assets.open(bundleName)
            } catch (ex: IOException) {
                null
            }
        }

        fun openAssetResourceFile(): InputStream? {
            return try {
                context.assets.open(fileName)
            } catch (e: IOException) {
                null
            }
        }
    }

}
