/*
 * Fills twenty dependency fields on an existing MainFragment, following Dagger's MembersInjector
 * contract. injectMembers reads each provider once and passes the value to a matching static
 * method that writes one field, so a single call sets every field in a fixed order. The static
 * methods write package-visible fields directly and can also be called alone, for example to set
 * one dependency on a fragment built by hand. Two of the values, InsightsPopover.Factory and
 * AiAssistantAppCommand.Factory, are factory types rather than finished objects.
 */
package com.solvolio.main;

import com.solvolio.commonlogos.SettingsModel;
import com.solvolio.commonlogos.dashboard.notificationprompt.NotificationPromptLauncher;
import com.solvolio.commonlogos.onboarding.tabsmissing.ITabsMissingModal;
import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.data.accounts.license.ILicenseManager;
import com.solvolio.data.notifications.NotificationRepository;
import com.solvolio.data.store.StoreConfiguration;
import com.solvolio.insights.InsightsControl;
import com.solvolio.insights.popover.InsightsPopover;
import com.solvolio.store.StorefrontTelemetry;
import com.solvolio.utility.android.display.Display;
import com.solvolio.utility.keyvalue.KeyValueStore;
import com.solvolio.utility.navigation.AiAssistantAppCommand;
import com.solvolio.utility.navigation.ScreenNavigator;
import com.solvolio.utility.navigation.SearchAppCommandFactory;
import com.solvolio.workspace.IWorkspaceManager;
import com.solvolio.workspace.WorkspaceController;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class MainFragment_MembersInjector implements MembersInjector<MainFragment> {
  private Provider<WorkspaceController> workspaceControllerProvider;

  private Provider<SearchAppCommandFactory> searchAppCommandFactoryProvider;

  private Provider<IWorkspaceManager> workspaceManagerProvider;

  private Provider<AccountsRepository> accountsRepositoryProvider;

  private Provider<SettingsModel> settingsModelProvider;

  private Provider<InsightsControl> insightsControlProvider;

  private Provider<ILicenseManager> licenseManagerProvider;

  private Provider<Display> displayProvider;

  private Provider<InsightsPopover.Factory> insightsPopoverFactoryProvider;

  private Provider<NotificationRepository> notificationRepositoryProvider;

  private Provider<NotificationPromptLauncher> notificationPromptLauncherProvider;

  private Provider<KeyValueStore> keyValueStoreProvider;

  private Provider<StoreConfiguration> storeConfigurationProvider;

  private Provider<AiAssistantAppCommand.Factory> aiAssistantAppCommandFactoryProvider;

  private Provider<NavBarInsetState> navBarInsetStateProvider;

  private Provider<ScreenNavigator> screenNavigatorProvider;

  private Provider<StorefrontTelemetry> storefrontTelemetryProvider;

  private Provider<ITabsMissingModal> tabsMissingModalProvider;

  private Provider<MainTabNavigator> tabNavigatorProvider;

  private Provider<MainDialogNavigator> dialogNavigatorProvider;

  /**
   * Providers are read one after another in the listed order. If a provider's get() throws, the
   * fields assigned before it stay set and the rest keep their prior values. Each call reads the
   * providers anew, so injecting the same fragment twice replaces every field with whatever the
   * providers return at that time.
   */
  @Override
  public void injectMembers(MainFragment instance) {
    injectWorkspaceController(instance, workspaceControllerProvider.get());
    injectSearchAppCommandFactory(instance, searchAppCommandFactoryProvider.get());
    injectWorkspaceManager(instance, workspaceManagerProvider.get());
    injectAccountsRepository(instance, accountsRepositoryProvider.get());
    injectSettingsModel(instance, settingsModelProvider.get());
    injectInsightsControl(instance, insightsControlProvider.get());
    injectLicenseManager(instance, licenseManagerProvider.get());
    injectDisplay(instance, displayProvider.get());
    // InsightsPopover.Factory is the interface that InsightsPopover_Factory_Impl implements, so
    // the fragment receives a factory here, not a popover.
    injectInsightsPopoverFactory(instance, insightsPopoverFactoryProvider.get());
    injectNotificationRepository(instance, notificationRepositoryProvider.get());
    injectNotificationPromptLauncher(instance, notificationPromptLauncherProvider.get());
    injectKeyValueStore(instance, keyValueStoreProvider.get());
    injectStoreConfiguration(instance, storeConfigurationProvider.get());
    injectAiAssistantAppCommandFactory(instance, aiAssistantAppCommandFactoryProvider.get());
    // NavBarInsetState also feeds InsightsButton_Factory and InsightsPopover_Factory. Whether they
    // share one instance with this fragment is decided by how the provider is bound, not here,
    // since NavBarInsetState_Factory itself builds a new object on each call.
    injectNavBarInsetState(instance, navBarInsetStateProvider.get());
    injectScreenNavigator(instance, screenNavigatorProvider.get());
    injectStorefrontTelemetry(instance, storefrontTelemetryProvider.get());
    injectTabsMissingModal(instance, tabsMissingModalProvider.get());
    // MainViewModel_Factory also takes a MainTabNavigator, and MainTabNavigator_Factory returns a
    // new instance per call, so the fragment and the view model share a navigator only if the
    // binding supplies the same object to both.
    injectTabNavigator(instance, tabNavigatorProvider.get());
    injectDialogNavigator(instance, dialogNavigatorProvider.get());
  }

  /**
   * Each static setter is a bare field assignment with no null check, so passing null clears the
   * field.
   */
  public static void injectWorkspaceController(MainFragment instance,
      WorkspaceController workspaceController) {
    instance.workspaceController = workspaceController;
  }

  public static void injectSearchAppCommandFactory(MainFragment instance,
      SearchAppCommandFactory searchAppCommandFactory) {
    instance.searchAppCommandFactory = searchAppCommandFactory;
  }

  public static void injectWorkspaceManager(MainFragment instance,
      IWorkspaceManager workspaceManager) {
    instance.workspaceManager = workspaceManager;
  }

  public static void injectAccountsRepository(MainFragment instance,
      AccountsRepository accountsRepository) {
    instance.accountsRepository = accountsRepository;
  }

  public static void injectSettingsModel(MainFragment instance, SettingsModel settingsModel) {
    instance.settingsModel = settingsModel;
  }

  public static void injectInsightsControl(MainFragment instance,
      InsightsControl insightsControl) {
    instance.insightsControl = insightsControl;
  }

  public static void injectLicenseManager(MainFragment instance,
      ILicenseManager licenseManager) {
    instance.licenseManager = licenseManager;
  }

  public static void injectDisplay(MainFragment instance, Display display) {
    instance.display = display;
  }

  /**
   * Takes the interface type, so any InsightsPopover.Factory implementation can be set directly
   * when injectMembers is bypassed.
   */
  public static void injectInsightsPopoverFactory(MainFragment instance,
      InsightsPopover.Factory insightsPopoverFactory) {
    instance.insightsPopoverFactory = insightsPopoverFactory;
  }

  public static void injectNotificationRepository(MainFragment instance,
      NotificationRepository notificationRepository) {
    instance.notificationRepository = notificationRepository;
  }

  public static void injectNotificationPromptLauncher(MainFragment instance,
      NotificationPromptLauncher notificationPromptLauncher) {
    instance.notificationPromptLauncher = notificationPromptLauncher;
  }

  public static void injectKeyValueStore(MainFragment instance, KeyValueStore keyValueStore) {
    instance.keyValueStore = keyValueStore;
  }

  public static void injectStoreConfiguration(MainFragment instance,
      StoreConfiguration storeConfiguration) {
    instance.storeConfiguration = storeConfiguration;
  }

  /**
   * Stores the factory itself; no AiAssistantAppCommand is built during injection.
   */
  public static void injectAiAssistantAppCommandFactory(MainFragment instance,
      AiAssistantAppCommand.Factory aiAssistantAppCommandFactory) {
    instance.aiAssistantAppCommandFactory = aiAssistantAppCommandFactory;
  }

  public static void injectNavBarInsetState(MainFragment instance, NavBarInsetState navBarInsetState) {
    instance.navBarInsetState = navBarInsetState;
  }

  public static void injectScreenNavigator(MainFragment instance, ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }

  public static void injectStorefrontTelemetry(MainFragment instance,
      StorefrontTelemetry storefrontTelemetry) {
    instance.storefrontTelemetry = storefrontTelemetry;
  }

  public static void injectTabsMissingModal(MainFragment instance,
      ITabsMissingModal tabsMissingModal) {
    instance.tabsMissingModal = tabsMissingModal;
  }

  /**
   * The parameter is the concrete class MainTabNavigator, the same type MainViewModel_Factory
   * passes to MainViewModel.
   */
  public static void injectTabNavigator(MainFragment instance, MainTabNavigator tabNavigator) {
    instance.tabNavigator = tabNavigator;
  }

  public static void injectDialogNavigator(MainFragment instance,
      MainDialogNavigator dialogNavigator) {
    instance.dialogNavigator = dialogNavigator;
  }
}
