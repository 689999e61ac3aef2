/*
 * Populates an AiAssistantFragment with sixteen collaborators. injectMembers takes one value from
 * each provider and hands it to a matching public static setter, which writes the fragment's field
 * directly, so every target field must be non-private and reachable from this package. Two of the
 * values, the web view client factory and the interop factory, are factories rather than finished
 * objects: the fragment later calls create with an allowed URL start or an interop receiver,
 * because each of those objects needs an argument the fragment supplies.
 */
package com.solvolio.aiassistant;

import com.solvolio.account.authportal.AuthPortal;
import com.solvolio.commonlogos.DefaultSettingsModel;
import com.solvolio.commonlogos.history.IHistoryManager;
import com.solvolio.commonlogos.reading.IHistoryItemLoaderManager;
import com.solvolio.core.utility.product.ISharedProductConfiguration;
import com.solvolio.data.favorites.FavoritesRepository;
import com.solvolio.data.history.HistoryRepository;
import com.solvolio.data.store.LogosStoreRepository;
import com.solvolio.utility.navigation.HelpCenterAppCommand;
import com.solvolio.utility.navigation.ScreenNavigator;
import com.solvolio.workspace.IWorkspaceManager;
import com.solvolio.workspace.WorkspaceControlService;
import com.solvolio.workspace.WorkspaceController;
import com.squareup.moshi.Moshi;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class AiAssistantFragment_MembersInjector implements MembersInjector<AiAssistantFragment> {
    /**
     * Provides the factory whose create(allowedUrlStart) the fragment calls to build its
     * AiAssistantWebViewClient.
     */
    private Provider<AiAssistantWebViewClient.Factory> aiAssistantWebViewClientFactoryProvider;

    private Provider<IHistoryManager> historyManagerProvider;

    private Provider<HistoryRepository> historyRepositoryProvider;

    private Provider<IHistoryItemLoaderManager> historyItemLoaderManagerProvider;

    /**
     * Provides the factory whose create takes an IAiAssistantInteropReceiver, the one argument
     * AiAssistantInterop needs beyond its sixteen provider-supplied dependencies.
     */
    private Provider<AiAssistantInterop.Factory> interopFactoryProvider;

    private Provider<ScreenNavigator> screenNavigatorProvider;

    private Provider<WorkspaceController> workspaceControllerProvider;

    private Provider<IWorkspaceManager> workspaceManagerProvider;

    private Provider<WorkspaceControlService> controlServiceProvider;

    private Provider<FavoritesRepository> favoritesRepositoryProvider;

    private Provider<DefaultSettingsModel> settingsModelProvider;

    /**
     * Injected as a factory, like the web view client and interop factories, rather than as a
     * finished command.
     */
    private Provider<HelpCenterAppCommand.Factory> helpCenterAppCommandFactoryProvider;

    private Provider<LogosStoreRepository> logosStoreRepositoryProvider;

    private Provider<Moshi> moshiProvider;

    private Provider<ISharedProductConfiguration> productConfigurationProvider;

    private Provider<AuthPortal> authPortalProvider;

    @Override
    public void injectMembers(AiAssistantFragment instance) {
        injectAiAssistantWebViewClientFactory(instance, aiAssistantWebViewClientFactoryProvider.get());
        injectHistoryManager(instance, historyManagerProvider.get());
        injectHistoryRepository(instance, historyRepositoryProvider.get());
        injectHistoryItemLoaderManager(instance, historyItemLoaderManagerProvider.get());
        injectInteropFactory(instance, interopFactoryProvider.get());
        injectScreenNavigator(instance, screenNavigatorProvider.get());
        injectWorkspaceController(instance, workspaceControllerProvider.get());
        injectWorkspaceManager(instance, workspaceManagerProvider.get());
        injectControlService(instance, controlServiceProvider.get());
        injectFavoritesRepository(instance, favoritesRepositoryProvider.get());
        injectSettingsModel(instance, settingsModelProvider.get());
        injectHelpCenterAppCommandFactory(instance, helpCenterAppCommandFactoryProvider.get());
        injectLogosStoreRepository(instance, logosStoreRepositoryProvider.get());
        injectMoshi(instance, moshiProvider.get());
        injectProductConfiguration(instance, productConfigurationProvider.get());
        injectAuthPortal(instance, authPortalProvider.get());
    }

    /**
     * Like every setter below, this is public and static, so a caller can set one field without a
     * provider, for example when wiring the fragment by hand.
     */
    public static void injectAiAssistantWebViewClientFactory(AiAssistantFragment instance, AiAssistantWebViewClient.Factory aiAssistantWebViewClientFactory) {
        instance.aiAssistantWebViewClientFactory = aiAssistantWebViewClientFactory;
    }

    public static void injectHistoryManager(AiAssistantFragment instance, IHistoryManager historyManager) {
        instance.historyManager = historyManager;
    }

    public static void injectHistoryRepository(AiAssistantFragment instance, HistoryRepository historyRepository) {
        instance.historyRepository = historyRepository;
    }

    public static void injectHistoryItemLoaderManager(AiAssistantFragment instance, IHistoryItemLoaderManager historyItemLoaderManager) {
        instance.historyItemLoaderManager = historyItemLoaderManager;
    }

    /**
     * Stores the factory rather than an AiAssistantInterop, so the fragment chooses the receiver
     * when it calls create.
     */
    public static void injectInteropFactory(AiAssistantFragment instance, AiAssistantInterop.Factory interopFactory) {
        instance.interopFactory = interopFactory;
    }

    public static void injectScreenNavigator(AiAssistantFragment instance, ScreenNavigator screenNavigator) {
        instance.screenNavigator = screenNavigator;
    }

    public static void injectWorkspaceController(AiAssistantFragment instance, WorkspaceController workspaceController) {
        instance.workspaceController = workspaceController;
    }

    public static void injectWorkspaceManager(AiAssistantFragment instance, IWorkspaceManager workspaceManager) {
        instance.workspaceManager = workspaceManager;
    }

    public static void injectControlService(AiAssistantFragment instance, WorkspaceControlService controlService) {
        instance.controlService = controlService;
    }

    public static void injectFavoritesRepository(AiAssistantFragment instance, FavoritesRepository favoritesRepository) {
        instance.favoritesRepository = favoritesRepository;
    }

    public static void injectSettingsModel(AiAssistantFragment instance, DefaultSettingsModel settingsModel) {
        instance.settingsModel = settingsModel;
    }

    public static void injectHelpCenterAppCommandFactory(AiAssistantFragment instance, HelpCenterAppCommand.Factory helpCenterAppCommandFactory) {
        instance.helpCenterAppCommandFactory = helpCenterAppCommandFactory;
    }

    public static void injectLogosStoreRepository(AiAssistantFragment instance, LogosStoreRepository logosStoreRepository) {
        instance.logosStoreRepository = logosStoreRepository;
    }

    public static void injectMoshi(AiAssistantFragment instance, Moshi moshi) {
        instance.moshi = moshi;
    }

    public static void injectProductConfiguration(AiAssistantFragment instance, ISharedProductConfiguration productConfiguration) {
        instance.productConfiguration = productConfiguration;
    }

    /**
     * AuthPortal is injected the same way into the locked-feature dialog, slide deck and auth tab
     * launcher screens, and each injection asks its own provider.
     */
    public static void injectAuthPortal(AiAssistantFragment instance, AuthPortal authPortal) {
        instance.authPortal = authPortal;
    }
}
