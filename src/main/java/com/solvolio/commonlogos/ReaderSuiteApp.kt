package com.solvolio.commonlogos

import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import android.webkit.WebView

import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.preference.PreferenceManager
import androidx.work.Configuration

import com.solvolio.account.LansavioAuthenticatorService
import com.solvolio.commonlogos.app.LocaleManager
import com.solvolio.commonlogos.app.Logos4AppCommandUtility
import com.solvolio.commonlogos.app.OurAppLifecycleObserver
import com.solvolio.commonlogos.documents.DocumentSyncChangeNotifier
import com.solvolio.commonlogos.documents.DocumentTools
import com.solvolio.commonlogos.history.LegacyHistoryMigration
import com.solvolio.commonlogos.licensing.FreeLicenseUnlocker
import com.solvolio.commonlogos.reading.ReadingPaneUtility
import com.solvolio.commonlogos.readingplan.ReadingPlanChangeObserver
import com.solvolio.commonlogos.web.StoreUrlProvider
import com.solvolio.core.android.DebugUtility
import com.solvolio.core.android.DirectoryUtility
import com.solvolio.core.android.LengthUtility
import com.solvolio.core.android.OnSessionListener
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.PackageManifest
import com.solvolio.core.utility.ServiceLocator
import com.solvolio.core.utility.product.ISharedProductConfiguration
import com.solvolio.data.accounts.AccountUtility
import com.solvolio.data.accounts.AccountsRepository
import com.solvolio.data.accounts.auth.AuthenticationAuthority
import com.solvolio.data.accounts.license.ILicenseManager
import com.solvolio.data.favorites.FavoritesRepository
import com.solvolio.data.infrastructure.workmanager.WorkerFactory
import com.solvolio.data.network.HttpUtility
import com.solvolio.data.network.WebServiceConnection
import com.solvolio.data.notifications.NotificationRepository
import com.solvolio.data.store.StoreTracker
import com.solvolio.data.sync.client.StateChangedListener
import com.solvolio.data.sync.client.SyncManagerBase
import com.solvolio.data.sync.client.SyncManagerState
import com.solvolio.data.tracking.AnalyticsTracker
import com.solvolio.data.tracking.ampli.Identify
import com.solvolio.data.tracking.documents.NewDocumentTracker
import com.solvolio.data.xamarin.NativeApiBridge
import com.solvolio.data.xamarin.platformapi.service.PlatformApiCaller
import com.solvolio.digitallibrary.LogosCoreJniLibrary
import com.solvolio.digitallibrary.ResourceDisplaySettings
import com.solvolio.digitallibrary.SharedResourceDisplayTrackerUtility
import com.solvolio.dotnet.DotNetInitializer
import com.solvolio.dotnet.DotNetInstantiator
import com.solvolio.notestool.NotesToolAnchorUpdater
import com.solvolio.onboarding.appmode.IAppModeMigration
import com.solvolio.utility.CrashUtility
import com.solvolio.utility.analytics.toAmpli
import com.solvolio.utility.asyncwork.OurAsyncTask
import com.solvolio.utility.servicelocation.ApplicationServiceLocator
import com.solvolio.utility.view.web.WebViewUtility
import com.solvolio.workspace.IWorkspaceManager

import java.util.Locale

import javax.inject.Inject
import javax.inject.Provider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.collectLatest

/**
 * Extend Application so we have a globally accessible context, and we can perform per-process
 * initialization.
 */
abstract class ReaderSuiteApp : Application(), ServiceLocator, Configuration.Provider {
    companion object {
        private const val LOG_DEBUG = false
    }

    /**
     * The listener is attached once, when this lazy value is first read. The first
     * onActivityStarted usually does that, so the first activity start of the process creates the
     * manager and registers analytics reporting.
     */
    val sessionManager by lazy {
        val sessionManager = LogosServices.getSessionManager(this@ReaderSuiteApp)
        sessionManager.addListener(object : OnSessionListener {
            override fun onApplicationActivated(activity: Activity, isNewSession: Boolean) {
                // A returning session only refreshes the library catalog. Counters, the reading
                // plan channel and analytics identity are set only when a new session begins.
                if (!isNewSession) {
                    CommonLogosServices.getLibraryCatalog().startUpdatingLibrary()
                } else {
                    val appContext = activity.applicationContext
                    CommonLogosServices.getAppRatingManager().incrementSessionCounter()
                    val appModel = CommonLogosServices.getAppModel()
                    appModel.setActiveBibleReference(null)
                    notificationRepository.get().createReadingPlanChannel()
                    // runBlocking holds the calling thread until every property below has been
                    // read and sent, so identification finishes before onApplicationActivated
                    // returns.
                    runBlocking {
                        val model = LogosServices.getSettingsModel(appContext)
                        val preferences = PreferenceManager.getDefaultSharedPreferences(appContext)
                        val promotionalNotificationsEnabled =
                            notificationRepository.get().arePromotionalNotificationsEnabled()
                        val preferredBible = LogosServices.getKeyLinkManager(appContext).getPreferredBibleResourceId()
                        // "Default" is reported when the user has never chosen a font. The same
                        // applies to the Greek and Hebrew fonts.
                        val primaryFont = preferences.getString("DEFAULT_READING_FONT", "Default")
                        val greekFont = preferences.getString("GREEK_READING_FONT", "Default")
                        val hebrewFont = preferences.getString("HEBREW_READING_FONT", "Default")
                        val userProperties = mutableMapOf(
                            "Authenticated" to if (accountsRepository.get().isAuthenticated) "true" else "false",
                            "ScrollingView" to if (model.isScrollingReadView) "on" else "off",
                            "ReadingDisplayStyle" to getReadingDisplayStyle(model),
                            "ReadingPlanReminder" to "off",
                            "PreferredBible" to preferredBible,
                            "PrimaryFont" to primaryFont,
                            "GreekFont" to greekFont,
                            "HebrewFont" to hebrewFont,
                            "DeviceLanguage" to Resources.getSystem().configuration.locales[0].displayLanguage,
                            "App Brand" to productConfiguration.get().appBrand,
                            "Promotional Notifications Enabled" to if (promotionalNotificationsEnabled) "on" else "off",
                        )
                        // The referrer is reported only when it is non-blank. A null, empty or
                        // whitespace-only value leaves the key out of userProperties.
                        val installReferrer = preferences.getString("InstallReferrer", null)
                        if (!installReferrer.isNullOrBlank()) {
                            userProperties["InstallReferrer"] = installReferrer
                        }
                        if (accountsRepository.get().isAuthenticated) {
                            TrackerUtility.trackOwnership()
                        }
                        // Identify takes positional arguments. When adding or moving a property,
                        // keep this order matching its constructor.
                        analyticsTracker.get().identify(
                            event = Identify(
                                WebView.getCurrentWebViewPackage()?.versionName,
                                productConfiguration.get().appBrand,
                                accountsRepository.get().isAuthenticated,
                                null,
                                Resources.getSystem().configuration.locales[0].displayLanguage,
                                model.appMode.toAmpli(),
                                null,
                                greekFont,
                                hebrewFont,
                                installReferrer,
                                null,
                                null,
                                preferredBible,
                                primaryFont,
                                promotionalNotificationsEnabled,
                                model.colorSetting.toAmpli(model.colorScheme),
                                null,
                                model.isScrollingReadView,
                                null
                            )
                        )
                        TrackerUtility.setFirebaseUserProperties(userProperties)
                    }
                }
            }

            /**
             * Maps the color setting of the given settings to the name reported to analytics.
             */
            fun getReadingDisplayStyle(settingsModel: SettingsModel): String {
                // The when covers every ColorScheme and has no else, so a new scheme fails to
                // compile until it is mapped here. DIALOG and NORMAL both report "Normal".
                return when (settingsModel.colorSetting) {
                    ResourceDisplaySettings.ColorScheme.SYSTEM -> "SystemLowLight"
                    ResourceDisplaySettings.ColorScheme.SEPIA -> "Sepia"
                    ResourceDisplaySettings.ColorScheme.LOW_LIGHT -> "LowLight"
                    ResourceDisplaySettings.ColorScheme.DIALOG,
                    ResourceDisplaySettings.ColorScheme.NORMAL -> "Normal"
                }
            }

            override fun onApplicationDeactivated(appContext: Context) {
            }

            override fun onApplicationInactivity(appContext: Context) {
            }
        })
        sessionManager
    }

    /**
     * A class that implements the [ISharedProductConfiguration]
     */
    @Inject
    lateinit var productConfiguration: Provider<ISharedProductConfiguration>

    /**
     * A class that implements IWorkspaceManager
     */
    @Inject
    lateinit var workspaceManager: Provider<IWorkspaceManager>

    /**
     * A class that initializes dotnet and resolves services from dotnet.
     */
    private lateinit var dotNetInitializer: DotNetInitializer

    /**
     * Where we store and retrieve values that are associated with the application.
     */
    private lateinit var serviceLocator: ApplicationServiceLocator

    /**
     * The number of activities that are alive
     */
    var aliveActivityCount = 0
        /**
         * The count changes only through incrementAliveActivityCount and
         * decrementAliveActivityCount.
         */
        private set

    /**
     * The package manifest.
     */
    private var packageManifest: PackageManifest? = null

    /**
     * Event source for tracking changes to the documents on the server.
     */
    @Inject
    lateinit var documentSyncChangeNotifier: Provider<DocumentSyncChangeNotifier>

    /**
     * The coroutine scope for this class.
     */
    private val coroutineScope: CoroutineScope = MainScope()

    /*
     * Notification has occurred on onStateChanged listener. Compare with previous state, and if it's finished,
     * check for new file id's that are passed in. Use workspace manager to find out which items have
     * been updated, and to update those items.
     */
    private val syncStateChangedListener = StateChangedListener { newState ->
        if ((newState == SyncManagerState.Idle || newState == SyncManagerState.Error) &&
            (deletedItemIds.any() || modifiedItemIds.any())
        ) {
            updateWorkspace()
            updateFavorites()
            // updateFavorites() has already copied both sets before launching its coroutine, so
            // clearing them here does not empty the sets that coroutine works on.
            deletedItemIds.clear()
            modifiedItemIds.clear()
        }
    }

    /**
     * A class that communicates with the AppModel on Xamarin to apply settings changes.
     */
    @Inject
    lateinit var platformApiCaller: Provider<PlatformApiCaller>

    /**
     * A class that must be injected to be activated.
     */
    @Inject
    @Suppress("UnusedPrivateMember")
    lateinit var storeTracker: Provider<StoreTracker>

    /**
     * The group of document ids that have been modified.
     */
    internal val modifiedItemIds = mutableSetOf<String>()

    /**
     * A class that implements IFavoritesRepository
     */
    @Inject
    lateinit var favoritesRepository: Provider<FavoritesRepository>

    /**
     * A class that must be injected to be activated.
     */
    @Inject
    lateinit var notesToolAnchorUpdater: Provider<NotesToolAnchorUpdater>

    /**
     * A class that must be injected to be activated.
     */
    @Inject
    lateinit var readingPlanChangeObserver: Provider<ReadingPlanChangeObserver>

    /**
     * A class that implements [IAppModeMigration]
     */
    @Inject
    lateinit var appModeMigration: Provider<IAppModeMigration>

    /**
     * A class that implements [AccountsRepository]
     */
    @Inject
    lateinit var accountsRepository: Provider<AccountsRepository>

    /**
     * The license manager used by this app.
     */
    @Inject
    lateinit var licenseManager: Provider<ILicenseManager>

    /**
     * Unlocks the license for seamless users when they have signed in
     */
    @Inject
    lateinit var freeLicenseUnlocker: Provider<FreeLicenseUnlocker>

    /**
     * Worker factory for dependency injection
     */
    @Inject
    lateinit var workerFactory: Provider<WorkerFactory>

    /**
     * Object that implements IAuthenticationAuthority
     */
    @Inject
    lateinit var authenticationAuthority: Provider<AuthenticationAuthority>

    /**
     * A class that implements ILegacyHistoryMigration, used to migrate legacy history items forward.
     */
    @Inject
    lateinit var legacyHistoryMigration: Provider<LegacyHistoryMigration>

    /**
     * A class that implements INewDocumentTracker
     */
    @Inject
    @Suppress("UnusedPrivateMember")
    lateinit var newDocumentTracker: Provider<NewDocumentTracker>

    /**
     * Object that implements IAnalyticsTracker
     */
    @Inject
    lateinit var analyticsTracker: Provider<AnalyticsTracker>

    /**
     * Object that implements ISyncManager
     */
    @Inject
    lateinit var syncManager: Provider<SyncManagerBase>

    /**
     * Object that implements NotificationRepository
     */
    @Inject
    lateinit var notificationRepository: Provider<NotificationRepository>

    override fun onCreate() {
        super.onCreate()

        ApplicationUtility.init(this)

        // Startup cannot continue without the dotnet runtime. If the instantiator or the singleton
        // is null, checkNotNull throws IllegalStateException with this message. The service
        // locator built next needs this initializer.
        dotNetInitializer = checkNotNull(DotNetInstantiator.getInstance()?.getSingleton(DotNetInitializer::class.java)) {
            "Unable to initialize the dotnet runtime"
        }
        val serviceProvidersBuilder = createServiceProviderBuilder()
        serviceLocator = ApplicationServiceLocator(
            this@ReaderSuiteApp, serviceProvidersBuilder, dotNetInitializer
        )

        // referencing this method kicks off a static init which initializes and loads the
        // libraries.
        LogosCoreJniLibrary.getInstance()

        // This clears any notifications still showing when the process starts.
        ContextCompat.getSystemService(this, NotificationManager::class.java)?.cancelAll()

        OurAsyncTask.init()
        HttpUtility.init()
        // checkNotNull throws if no WindowManager service is available. onConfigurationChanged
        // repeats this with the new configuration.
        LengthUtility.init(checkNotNull(ContextCompat.getSystemService(this, WindowManager::class.java)), applicationContext.resources.configuration)
        WebViewUtility.preWarmWebView(applicationContext)
        TrackerUtility.init(this)
        SharedResourceDisplayTrackerUtility.init(object : SharedResourceDisplayTrackerUtility.SharedResourceDisplayTracker {
            override fun licensesUpdated() {
                coroutineScope.launch { TrackerUtility.trackOwnership() }
            }
            override fun sendEvent(category: String, label: String) = TrackerUtility.sendEvent(category, label)
            override fun sendEvent(category: String, action: String, label: String, value: String) =
                TrackerUtility.sendEvent(category, action, label, value)
        })
        // LogosCoreJniLibrary.getInstance() has already loaded the native libraries before this
        // runs.
        prepareSinai()
        WebServiceConnection.setTrustAllCertificates(false)

        packageManifest = PackageManifest.tryCreate(this)
        // tryCreate can return null, in which case a null version code is passed on.
        LogosServices.getInitializationManager(this).setVersionCode(packageManifest?.versionCode)

        appModeMigration.get().migrateIfNecessary()

        // Only start and stop reach the session manager. The first call forces the lazy
        // sessionManager, so its listener is attached at that point.
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            // Ignore all but these two
            override fun onActivityStarted(activity: Activity) {
                this@ReaderSuiteApp.sessionManager.onActivityStarted(activity)

            }
            override fun onActivityStopped(activity: Activity) {
                this@ReaderSuiteApp.sessionManager.onActivityStopped(activity)
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })

        ProcessLifecycleOwner.get().lifecycle.addObserver(OurAppLifecycleObserver)

        // This runs only after the service locator has been created with the same initializer.
        dotNetInitializer.initializeCore(this)

        Log.i("OurApp", DebugUtility.getAppLogInfo("Application launched", AccountUtility.userId))

        val crashReporter = LogosServices.getCrashReportManager()

        syncManager.get().addOnStateChangedListener(syncStateChangedListener)

        LansavioAuthenticatorService.disable(this)

        // On startup the crash reporter's user id is set before initialize() is called below.
        if (accountsRepository.get().isAuthenticated) {
            val userName = accountsRepository.get().userId.toString()
            crashReporter?.setUserId(userName)
            TrackerUtility.setSignedIn(true, userName)
        }

        crashReporter?.initialize()

        NativeApiBridge.registerApi("PlatformApi", platformApiCaller.get())
        legacyHistoryMigration.get().start()
        // Provider.get() creates the instance, and creating it starts its work. The reading plan
        // observer on the next line relies on the same thing.
        notesToolAnchorUpdater.get() // Must be accessed to be instantiated.
        readingPlanChangeObserver.get()

        coroutineScope.launch {
            // collectLatest cancels an unfinished block when a newer change arrives. The ids still
            // accumulate in the sets, and the sets drop duplicate ids.
            documentSyncChangeNotifier.get().documentsChangedFlow.collectLatest {
                // Combine the deleted ItemIds and the Modified ItemIds together
                deletedItemIds.addAll(it.deletedItemIds)
                modifiedItemIds.addAll(it.modifiedItemIds)

                // While a sync is running the work is deferred. syncStateChangedListener applies
                // and clears the gathered ids once the state becomes Idle or Error.
                if (syncManager.get().state != SyncManagerState.Syncing) {
                    updateWorkspace()
                    updateFavorites()
                }
            }
        }
        coroutineScope.launch {
            // This repeats the signed-in startup steps for a sign-in during the session, then
            // reruns StartupTask and pushes app properties to the platform API.
            authenticationAuthority.get().onSignIn.collectLatest {
                val userName = accountsRepository.get().userId.toString()
                val crashReporter = LogosServices.getCrashReportManager()
                crashReporter?.setUserId(userName)
                TrackerUtility.setSignedIn(true, userName)
                OurAsyncTask.execute(StartupTask())

                // Update to PlatformApiCaller all app properties when AppModel.UpdateAppPropertiesFromNonSyncStorage is called
                CommonLogosServices.getAppModel().forceNonSyncUpdate()

                // Runs after the crash reporter and analytics have the new user id.
                freeLicenseUnlocker.get().unlock()
            }
        }
        coroutineScope.launch {
            // A newly registered account starts with the product's default Bible as its preferred
            // Bible.
            authenticationAuthority.get().newlyRegisteredEvent.collectLatest {
                val productConfiguration =
                    LogosServices.getProductConfiguration(applicationContext)
                val keyLinkManager = LogosServices.getKeyLinkManager(applicationContext)
                keyLinkManager.setPreferredBibleResourceId(productConfiguration.defaultBibleResourceId)
            }
        }
    }

    /**
     * Creates the service provider builder that is used to create the [ServiceLocator]
     *
     */
    protected abstract fun createServiceProviderBuilder(): LogosServicesProviders.Builder

    /**
     * Called when the configuration of the app has changed. Override if need be to perform any
     * additional work.
     *
     * @param newConfig The new configuration.
     */
    override fun onConfigurationChanged(newConfig: android.content.res.Configuration) {
        // Dotnet locale and length metrics are rebuilt from the new configuration, so a language,
        // density or orientation change reaches both.
        super.onConfigurationChanged(newConfig)
        updateDotnetLocale()
        val windowManager = checkNotNull(ContextCompat.getSystemService(this, WindowManager::class.java))
        LengthUtility.init(windowManager, applicationContext.resources.configuration)
    }

    /**
     * Finds a service of the specified type.
     *
     * @param T The type of service to find.
     *
     * @param name The type name of the services.
     *
     * @return The strongly typed service that was found.
     */
    override fun <T> getService(name: String): T {
        // Reads the lateinit locator. Calling this before onCreate has assigned it throws
        // UninitializedPropertyAccessException.
        return serviceLocator.getService(name)
    }

    /**
     * WorkManager reads this through Configuration.Provider, so its workers are built by the
     * injected factory.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(workerFactory.get())
            .build()

    /**
     * The web store's addresses: the store base URL, on the product's storefront.
     */
    val storeProvider: StoreUrlProvider by lazy {
        StoreUrlProvider(Uri.parse(getString(R.string.store_base_url)), productConfiguration.get().productStoreFront ?: "")
    }

    /**
     * Increments the alive activity count.
     */
    fun incrementAliveActivityCount() {
        aliveActivityCount += 1
        // LOG_DEBUG is a compile-time false constant, so these debug logs never run unless it is
        // changed.
        if (LOG_DEBUG) {
            Log.d("OurApp", "Alive activity count incremented to $aliveActivityCount")
        }
    }

    /**
     * Decrements the alive activity count.
     */
    fun decrementAliveActivityCount() {
        // The count never goes below zero. A decrement with no matching increment is ignored.
        if (aliveActivityCount > 0) {
            aliveActivityCount -= 1
            if (LOG_DEBUG) {
                Log.d("OurApp", "Alive activity count decremented to $aliveActivityCount")
            }
        } else {
            if (LOG_DEBUG) {
                Log.d("OurApp", "Alive activity count already at 0, not decrementing")
            }
        }
    }

    /**
     * Prepare the library for use by Sinai
     */
    private fun prepareSinai() {
        Log.d("OurApp", "Prepare for Sinai")

        val lrCore = LogosCoreJniLibrary.getInstance()
        // The system data directory is set before ICU data is initialized.
        lrCore.setLrsystemDataDirectory(DirectoryUtility.getLrSystemDataFilesDirectory())
        lrCore.initializeIcuData(this)
    }

    /**
     * Updates the dotnet locale to the Android default locale when its language is one that
     * the app supports.
     */
    private fun updateDotnetLocale() {
        val androidLocale = Locale.getDefault()
        val supportedLanguageCodes = LocaleManager.supportedLanguageCodes
        // Locale.language is the bare language code. For example, a default of en-GB is compared
        // as "en". For an unsupported language, the dotnet locale keeps its previous value.
        if (supportedLanguageCodes.contains(androidLocale.language)) {
            dotNetInitializer.forceLocale(androidLocale)
        }
    }
    /**
     * The group of document ids that have been deleted.
     */
    internal val deletedItemIds = mutableSetOf<String>()

    /**
     * Perform workspace updates based on changes to deletedItemIds and modifiedItemIds
     */
    internal fun updateWorkspace() {
        // Remove all worksheet sections with matching DocumentIds that are deleted
        deletedItemIds.forEach {
            // Each deleted id removes every worksheet section tied to that document. The count may
            // be zero.
            val sectionsRemoved = workspaceManager.get().removeWorksheetSectionsWithDocumentId(it)
            Log.i("OurApp", "Removed $sectionsRemoved WorksheetSections with Document ID: $it")
        }

        // Replace data property of all worksheet sections with matching DocumentId for all modified entries
        val discreteDocumentManager = CommonLogosServices.getDocumentManager()

        for (modifiedId in modifiedItemIds) {
            // The document manager must be non-null here, otherwise !! throws.
            val documentInfo = discreteDocumentManager!!.getDocumentInfo(modifiedId)
            // Ids with no document info or no document kind are reported as warnings and skipped.
            // Their worksheet sections are left as they are.
            if (documentInfo != null && documentInfo.getDocumentKind() != null) {
                val documentParamters = ReadingPaneUtility.generateDocumentParameters(documentInfo).toString()
                val sectionsUpdated = workspaceManager.get().updateAllWorksheetSectionSettings(documentParamters)
                Log.i("OurApp", "Updated $sectionsUpdated WorksheetSections with Document ID: $modifiedId")
            } else {
                CrashUtility.reportWarning("OurApp", "Invalid DocumentInfo id: $modifiedId title: ${documentInfo?.getTitle()}")
            }
        }
    }

    /**
     * Perform favorites updates based on changes to deletedItemIds and modifiedItemIds
     */
    internal fun updateFavorites() {
        // Copy deletedItemIds and modifiedItemIds
        val deletedIds = deletedItemIds.toSet()
        // These are snapshots taken before the coroutine starts. The sync listener clears the live
        // sets right after this call returns, while the coroutine runs later on the main scope.
        val modifiedIds = modifiedItemIds.toSet()

        coroutineScope.launch {
            // Get favorites
            val repository = favoritesRepository.get()
            // If fetching favorites fails, nothing is deleted or renamed for this batch.
            repository.getFavorites().getOrNull()?.let { favorites ->
                // Map the unique portion of document ids to favorite ids
                val idToFavorite: Map<String, String> = favorites
                    .mapNotNull { favorite ->
                        val appCommand = favorite.appCommand as Map<*, *>
                        val documentKind: String? = appCommand[""] as String?
                        val documentId: String? = appCommand["Id"] as String?
                        if (Logos4AppCommandUtility.LOGOS_4_DOCUMENT_KINDS.contains(documentKind) && documentId != null) {
                            // If two favorites share the same unique document id portion, toMap
                            // keeps the last one. Only that favorite is deleted or renamed below.
                            DocumentTools.getUniquePortionOfDocumentId(documentId) to favorite.id.toString()
                        } else {
                            // Favorites that are not documents, or that have no Id, are left out
                            // of the map and never touched below.
                            null
                        }
                    }
                    .toMap()

                deletedIds.forEach {
                    // Remove id from document id
                    val uniquePortionOfDocumentId = DocumentTools.getUniquePortionOfDocumentId(it)
                    // Use the map to find the associated favoriteId, using the document id
                    val favoriteId = idToFavorite[uniquePortionOfDocumentId]
                    // Deleted documents that have no favorite are skipped.
                    if (favoriteId != null) {
                        // Use the favoriteId to delete the Favorite
                        repository.deleteFavorite(favoriteId)
                        Log.i(
                            "OurApp",
                            "Removed favorite with Document ID: $uniquePortionOfDocumentId"
                        )
                    }
                }

                // Use document manager to get IDocumentInfo object of the modified item
                val discreteDocumentManager = CommonLogosServices.getDocumentManager()

                modifiedIds.forEach {
                    // Remove id from document id
                    val uniquePortionOfDocumentId = DocumentTools.getUniquePortionOfDocumentId(it)
                    // Use the map to find the associated favoriteId, using the document id
                    val favoriteId = idToFavorite[uniquePortionOfDocumentId]
                    // The rename uses the document's current title. It is skipped when the
                    // document info or its title is missing.
                    if (favoriteId != null) {
                        // Use document manager to get IDocumentInfo object of the modified item
                        val documentInfo = discreteDocumentManager!!.getDocumentInfo(it)
                        val title = documentInfo?.getTitle()
                        if (title != null) {
                            // Rename the Favorite with the new title
                            repository.renameFavorite(favoriteId, title)
                            Log.i(
                                "OurApp",
                                String.format("Updated favorite with Document ID: %s", it)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Get the ThemeId for the given ColorScheme for this app. Implementing class
     * should perform this action.
     *
     * @param scheme The ColorScheme about to be applied.
     *
     * @return The resource id of the theme to apply.
     */
    @StyleRes
    abstract fun getThemeId(scheme: ResourceDisplaySettings.ColorScheme): Int
}
