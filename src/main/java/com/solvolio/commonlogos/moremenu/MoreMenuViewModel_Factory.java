/*
 * Builds MoreMenuViewModel instances from twenty dependencies, each held as a provider. The
 * constructor only stores the providers, and nothing is resolved until get is called. Each get
 * then asks every provider for one value, in the exact parameter order of newInstance. newInstance
 * forwards those values unchanged to the view model constructor, so every get returns a new view
 * model.
 */
package com.solvolio.commonlogos.moremenu;

import android.content.SharedPreferences;

import com.solvolio.citation.CitationEngine;
import com.solvolio.commonlogos.DevelopmentTools;
import com.solvolio.commonlogos.IUserManager;
import com.solvolio.commonlogos.ProductConfiguration;
import com.solvolio.commonlogos.SettingsModel;
import com.solvolio.core.utility.AppVersionProvider;
import com.solvolio.data.accounts.auth.AuthenticationAuthority;
import com.solvolio.data.accounts.license.ILicenseManager;
import com.solvolio.data.ai.usage.IAiCreditsRepository;
import com.solvolio.data.notifications.NotificationRepository;
import com.solvolio.data.store.LogosStoreRepository;
import com.solvolio.data.sync.client.SyncManagerBase;
import com.solvolio.digitallibrary.IKeyLinkManager;
import com.solvolio.digitallibrary.ILibraryCatalog;
import com.solvolio.digitallibrary.IPreferencesManager;
import com.solvolio.notes.model.HighlightNotebookManager;
import com.solvolio.utility.keyvalue.KeyValueStore;
import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * The field order matches this constructor's parameter list, newInstance and the view model
 * constructor. A new dependency must be added at the same position in all three places and in get.
 */
public final class MoreMenuViewModel_Factory implements Factory<MoreMenuViewModel> {
    private final Provider<AuthenticationAuthority> authenticationAuthorityProvider;
    private final Provider<IAiCreditsRepository> aiCreditsRepositoryProvider;
    private final Provider<ILicenseManager> licenseManagerProvider;
    private final Provider<SyncManagerBase> syncManagerProvider;
    private final Provider<IUserManager> userManagerProvider;
    private final Provider<NotificationRepository> notificationRepositoryProvider;
    private final Provider<SettingsModel> settingsModelProvider;
    /**
     * Declared here as plain SharedPreferences, but newInstance names the parameter
     * defaultSharedPreferences. The preferences the view model receives depend entirely on the
     * binding that feeds this provider.
     */
    private final Provider<SharedPreferences> sharedPreferencesProvider;
    private final Provider<DevelopmentTools> developmentToolsProvider;
    /**
     * This is the only field without the Provider suffix, though it is still a provider of
     * AppVersionProvider. get calls appVersionProvider.get() to obtain the actual value.
     */
    private final Provider<AppVersionProvider> appVersionProvider;
    private final Provider<HighlightNotebookManager> highlightNotebookManagerProvider;
    private final Provider<IKeyLinkManager> keyLinkManagerProvider;
    private final Provider<ILibraryCatalog> libraryCatalogProvider;
    /**
     * Passed on as prefsKeyValueStore. The factory treats it like any other KeyValueStore and does
     * not check which store it is.
     */
    private final Provider<KeyValueStore> keyValueStoreProvider;
    private final Provider<IPreferencesManager> preferencesManagerProvider;
    private final Provider<CitationEngine> citationEngineProvider;
    private final Provider<LogosStoreRepository> logosStoreRepositoryProvider;
    /**
     * Typed as MoreMenuStringRenderer rather than DefaultMoreMenuStringRenderer, so whatever
     * binding backs this provider decides which renderer the view model gets.
     */
    private final Provider<MoreMenuStringRenderer> moreMenuStringRendererProvider;
    private final Provider<ScreenNavigator> screenNavigatorProvider;
    private final Provider<ProductConfiguration> productConfigurationProvider;

    /**
     * Only copies references. A null provider is not caught here and would fail with a
     * NullPointerException at the first get.
     */
    public MoreMenuViewModel_Factory(final Provider<AuthenticationAuthority> authenticationAuthorityProvider,
            final Provider<IAiCreditsRepository> aiCreditsRepositoryProvider,
            final Provider<ILicenseManager> licenseManagerProvider,
            final Provider<SyncManagerBase> syncManagerProvider,
            final Provider<IUserManager> userManagerProvider,
            final Provider<NotificationRepository> notificationRepositoryProvider,
            final Provider<SettingsModel> settingsModelProvider,
            final Provider<SharedPreferences> sharedPreferencesProvider,
            final Provider<DevelopmentTools> developmentToolsProvider,
            final Provider<AppVersionProvider> appVersionProvider,
            final Provider<HighlightNotebookManager> highlightNotebookManagerProvider,
            final Provider<IKeyLinkManager> keyLinkManagerProvider,
            final Provider<ILibraryCatalog> libraryCatalogProvider,
            final Provider<KeyValueStore> keyValueStoreProvider,
            final Provider<IPreferencesManager> preferencesManagerProvider,
            final Provider<CitationEngine> citationEngineProvider,
            final Provider<LogosStoreRepository> logosStoreRepositoryProvider,
            final Provider<MoreMenuStringRenderer> moreMenuStringRendererProvider,
            final Provider<ScreenNavigator> screenNavigatorProvider,
            final Provider<ProductConfiguration> productConfigurationProvider) {
        this.authenticationAuthorityProvider = authenticationAuthorityProvider;
        this.aiCreditsRepositoryProvider = aiCreditsRepositoryProvider;
        this.licenseManagerProvider = licenseManagerProvider;
        this.syncManagerProvider = syncManagerProvider;
        this.userManagerProvider = userManagerProvider;
        this.notificationRepositoryProvider = notificationRepositoryProvider;
        this.settingsModelProvider = settingsModelProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.developmentToolsProvider = developmentToolsProvider;
        this.appVersionProvider = appVersionProvider;
        this.highlightNotebookManagerProvider = highlightNotebookManagerProvider;
        this.keyLinkManagerProvider = keyLinkManagerProvider;
        this.libraryCatalogProvider = libraryCatalogProvider;
        this.keyValueStoreProvider = keyValueStoreProvider;
        this.preferencesManagerProvider = preferencesManagerProvider;
        this.citationEngineProvider = citationEngineProvider;
        this.logosStoreRepositoryProvider = logosStoreRepositoryProvider;
        this.moreMenuStringRendererProvider = moreMenuStringRendererProvider;
        this.screenNavigatorProvider = screenNavigatorProvider;
        this.productConfigurationProvider = productConfigurationProvider;
    }

    @Override
    public MoreMenuViewModel get() {
        // All twenty providers are resolved on every call. If any provider throws, the later ones
        // are never called and no view model is created. For example, a failure in
        // keyLinkManagerProvider, the twelfth, happens after eleven values have already been
        // obtained.
        return newInstance(authenticationAuthorityProvider.get(), aiCreditsRepositoryProvider.get(), licenseManagerProvider.get(), syncManagerProvider.get(), userManagerProvider.get(), notificationRepositoryProvider.get(), settingsModelProvider.get(), sharedPreferencesProvider.get(), developmentToolsProvider.get(), appVersionProvider.get(), highlightNotebookManagerProvider.get(), keyLinkManagerProvider.get(), libraryCatalogProvider.get(), keyValueStoreProvider.get(), preferencesManagerProvider.get(), citationEngineProvider.get(), logosStoreRepositoryProvider.get(), moreMenuStringRendererProvider.get(), screenNavigatorProvider.get(), productConfigurationProvider.get());
    }

    /**
     * Two parameter names differ from the field names: defaultSharedPreferences and
     * prefsKeyValueStore. Only the position matters, because Java matches arguments by order, not
     * by name.
     */
    public static MoreMenuViewModel newInstance(final AuthenticationAuthority authenticationAuthority,
            final IAiCreditsRepository aiCreditsRepository, final ILicenseManager licenseManager,
            final SyncManagerBase syncManager, final IUserManager userManager,
            final NotificationRepository notificationRepository, final SettingsModel settingsModel,
            final SharedPreferences defaultSharedPreferences,
            final DevelopmentTools developmentTools, final AppVersionProvider appVersionProvider,
            final HighlightNotebookManager highlightNotebookManager,
            final IKeyLinkManager keyLinkManager, final ILibraryCatalog libraryCatalog,
            final KeyValueStore prefsKeyValueStore, final IPreferencesManager preferencesManager,
            final CitationEngine citationEngine, final LogosStoreRepository logosStoreRepository,
            final MoreMenuStringRenderer moreMenuStringRenderer,
            final ScreenNavigator screenNavigator,
            final ProductConfiguration productConfiguration) {
        // The arguments pass through unchanged and in the same order. Each parameter has a
        // distinct declared type, so misordering two arguments would usually fail to compile
        // rather than go unnoticed.
        return new MoreMenuViewModel(authenticationAuthority, aiCreditsRepository, licenseManager, syncManager,
                userManager, notificationRepository, settingsModel, defaultSharedPreferences, developmentTools,
                appVersionProvider, highlightNotebookManager, keyLinkManager, libraryCatalog, prefsKeyValueStore,
                preferencesManager, citationEngine, logosStoreRepository, moreMenuStringRenderer, screenNavigator,
                productConfiguration);
    }
}
