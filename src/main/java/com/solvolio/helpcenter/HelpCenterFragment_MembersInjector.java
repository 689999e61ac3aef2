/*
 * Fills a HelpCenterFragment's dependency fields from eleven providers. The constructor stores
 * each provider, and injectMembers asks each one for a value in a fixed order. Each value goes to
 * the matching static inject method, which writes a single field on the fragment. The static
 * methods can also be called one at a time to set a single field. Because the fragment's fields
 * are assigned directly, they must stay visible to this package.
 */
package com.solvolio.helpcenter;

import com.solvolio.commonlogos.DefaultSettingsModel;
import com.solvolio.commonlogos.history.IHistoryManager;
import com.solvolio.commonlogos.reading.IHistoryItemLoaderManager;
import com.solvolio.core.android.network.INetworkConnectivityMonitor;
import com.solvolio.data.history.HistoryRepository;
import com.solvolio.utility.navigation.ScreenNavigator;
import com.solvolio.workspace.IWorkspaceManager;
import com.solvolio.workspace.WorkspaceController;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HelpCenterFragment_MembersInjector implements MembersInjector<HelpCenterFragment> {
  // Each provider is asked for a value on every injectMembers call; whether that yields a shared
  // or a fresh instance depends on the provider.
  private final Provider<ScreenNavigator> screenNavigatorProvider;

  // This provider and workspaceControllerProvider both supply WorkspaceController, so they feed
  // two separate fields that may hold the same object or different ones.
  private final Provider<WorkspaceController> controlServiceProvider;

  private final Provider<HelpCenterWebViewClient> helpCenterWebViewClientProvider;

  private final Provider<WorkspaceController> workspaceControllerProvider;

  private final Provider<INetworkConnectivityMonitor> networkMonitorProvider;

  private final Provider<IWorkspaceManager> workspaceManagerProvider;

  private final Provider<DefaultSettingsModel> settingsModelProvider;

  private final Provider<IHistoryManager> historyManagerProvider;

  private final Provider<IHistoryItemLoaderManager> historyItemLoaderManagerProvider;

  private final Provider<HistoryRepository> historyRepositoryProvider;

  private final Provider<HelpCenterInterop.Factory> interopFactoryProvider;

  // Providers are matched by position, and the two WorkspaceController providers share a type, so
  // passing them in swapped order still compiles but crosses the controlService and
  // workspaceController fields.
  public HelpCenterFragment_MembersInjector(Provider<ScreenNavigator> screenNavigatorProvider,
      Provider<WorkspaceController> controlServiceProvider,
      Provider<HelpCenterWebViewClient> helpCenterWebViewClientProvider,
      Provider<WorkspaceController> workspaceControllerProvider,
      Provider<INetworkConnectivityMonitor> networkMonitorProvider,
      Provider<IWorkspaceManager> workspaceManagerProvider,
      Provider<DefaultSettingsModel> settingsModelProvider,
      Provider<IHistoryManager> historyManagerProvider,
      Provider<IHistoryItemLoaderManager> historyItemLoaderManagerProvider,
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<HelpCenterInterop.Factory> interopFactoryProvider) {
    this.screenNavigatorProvider = screenNavigatorProvider;
    this.controlServiceProvider = controlServiceProvider;
    this.helpCenterWebViewClientProvider = helpCenterWebViewClientProvider;
    this.workspaceControllerProvider = workspaceControllerProvider;
    this.networkMonitorProvider = networkMonitorProvider;
    this.workspaceManagerProvider = workspaceManagerProvider;
    this.settingsModelProvider = settingsModelProvider;
    this.historyManagerProvider = historyManagerProvider;
    this.historyItemLoaderManagerProvider = historyItemLoaderManagerProvider;
    this.historyRepositoryProvider = historyRepositoryProvider;
    this.interopFactoryProvider = interopFactoryProvider;
  }

  // Every provider is called even if the fragment already holds values, so repeating injection
  // replaces all eleven fields.
  @Override
  public void injectMembers(HelpCenterFragment instance) {
    // The inject methods only assign fields, so this order matters only for when each provider's
    // get runs.
    injectScreenNavigator(instance, screenNavigatorProvider.get());
    injectControlService(instance, controlServiceProvider.get());
    injectHelpCenterWebViewClient(instance, helpCenterWebViewClientProvider.get());
    injectWorkspaceController(instance, workspaceControllerProvider.get());
    injectNetworkMonitor(instance, networkMonitorProvider.get());
    injectWorkspaceManager(instance, workspaceManagerProvider.get());
    injectSettingsModel(instance, settingsModelProvider.get());
    injectHistoryManager(instance, historyManagerProvider.get());
    injectHistoryItemLoaderManager(instance, historyItemLoaderManagerProvider.get());
    injectHistoryRepository(instance, historyRepositoryProvider.get());
    injectInteropFactory(instance, interopFactoryProvider.get());
  }

  // Assigns without a null check, so a null from a provider is stored as it is.
  public static void injectScreenNavigator(HelpCenterFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }

  // Writes the controlService field, which is separate from workspaceController below even though
  // both have the same type.
  public static void injectControlService(HelpCenterFragment instance, WorkspaceController controlService) {
    instance.controlService = controlService;
  }

  public static void injectHelpCenterWebViewClient(HelpCenterFragment instance,
      HelpCenterWebViewClient helpCenterWebViewClient) {
    instance.helpCenterWebViewClient = helpCenterWebViewClient;
  }

  public static void injectWorkspaceController(HelpCenterFragment instance,
      WorkspaceController workspaceController) {
    instance.workspaceController = workspaceController;
  }

  public static void injectNetworkMonitor(HelpCenterFragment instance,
      INetworkConnectivityMonitor networkMonitor) {
    instance.networkMonitor = networkMonitor;
  }

  public static void injectWorkspaceManager(HelpCenterFragment instance,
      IWorkspaceManager workspaceManager) {
    instance.workspaceManager = workspaceManager;
  }

  public static void injectSettingsModel(HelpCenterFragment instance, DefaultSettingsModel settingsModel) {
    instance.settingsModel = settingsModel;
  }

  public static void injectHistoryManager(HelpCenterFragment instance, IHistoryManager historyManager) {
    instance.historyManager = historyManager;
  }

  public static void injectHistoryItemLoaderManager(HelpCenterFragment instance,
      IHistoryItemLoaderManager historyItemLoaderManager) {
    instance.historyItemLoaderManager = historyItemLoaderManager;
  }

  public static void injectHistoryRepository(HelpCenterFragment instance,
      HistoryRepository historyRepository) {
    instance.historyRepository = historyRepository;
  }

  // The stored factory builds HelpCenterInterop objects on demand, each with a receiver supplied
  // when it is created.
  public static void injectInteropFactory(HelpCenterFragment instance,
      HelpCenterInterop.Factory interopFactory) {
    instance.interopFactory = interopFactory;
  }
}
