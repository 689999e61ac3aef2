/*
 * Dagger members injector for DashboardFragment that fills fourteen fields. The constructor stores
 * one provider per field. injectMembers asks each provider for a value and passes it to the
 * matching static inject method, which assigns the fragment field directly. The inject methods are
 * public and static, so each can be used alone, and create is a static alias for the constructor
 * with the same parameter order. Two of the injected values are factories, so the fragment
 * receives the means to create interop objects rather than the objects themselves.
 */
package com.solvolio.commonlogos.dashboard;

import com.solvolio.commonlogos.SettingsModel;
import com.solvolio.commonlogos.dashboard.notificationprompt.NotificationPromptLauncher;
import com.solvolio.commonlogos.documents.DocumentSyncChangeNotifier;
import com.solvolio.data.accounts.auth.AuthenticationAuthority;
import com.solvolio.data.notifications.NotificationRepository;
import com.solvolio.data.store.LogosStoreRepository;
import com.solvolio.data.webcomponent.logosinterop.CommonInterop;
import com.solvolio.data.webcomponent.logosinterop.LogosUrlSchemeInterceptor;
import com.solvolio.store.StorefrontTelemetry;
import com.solvolio.utility.keyvalue.KeyValueStore;
import com.solvolio.utility.navigation.ScreenNavigator;
import com.solvolio.workspace.IWorkspaceManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DashboardFragment_MembersInjector implements MembersInjector<DashboardFragment> {
  @Override
  public void injectMembers(DashboardFragment instance) {
    // Assigns the fields in this order. If one provider throws, the fields after it stay unset, so
    // a partly injected fragment is possible.
    injectScreenNavigator(instance, screenNavigatorProvider.get());
    injectStorefrontTelemetry(instance, storefrontTelemetryProvider.get());
    injectWorkspaceManager(instance, workspaceManagerProvider.get());
    injectViewModel(instance, viewModelProvider.get());
    injectInteropFactory(instance, interopFactoryProvider.get());
    injectLogosUrlSchemeInterceptor(instance, logosUrlSchemeInterceptorProvider.get());
    injectCommonInteropFactory(instance, commonInteropFactoryProvider.get());
    injectDocumentSyncChangeNotifier(instance, documentSyncChangeNotifierProvider.get());
    injectLogosStoreRepository(instance, logosStoreRepositoryProvider.get());
    injectNotificationPromptLauncher(instance, notificationPromptLauncherProvider.get());
    injectNotificationRepository(instance, notificationRepositoryProvider.get());
    injectAuthenticationAuthority(instance, authenticationAuthorityProvider.get());
    injectKeyValueStore(instance, keyValueStoreProvider.get());
    injectSettingsModel(instance, settingsModelProvider.get());
  }

  // One provider per injected field, declared in the same order that injectMembers assigns them.
  private final Provider<ScreenNavigator> screenNavigatorProvider;

  private final Provider<StorefrontTelemetry> storefrontTelemetryProvider;

  private final Provider<IWorkspaceManager> workspaceManagerProvider;

  // Whether each get returns a shared or a new DashboardViewModel depends on the binding's scope,
  // which this class does not control.
  private final Provider<DashboardViewModel> viewModelProvider;

  // Supplies the factory for DashboardInterop. Its create needs a WebView, a handler, a coroutine
  // scope, a fragment manager and a saved-layouts view model, all supplied at call time rather
  // than here.
  private final Provider<DashboardInterop.Factory> interopFactoryProvider;

  private final Provider<LogosUrlSchemeInterceptor> logosUrlSchemeInterceptorProvider;

  // A second interop factory, for CommonInterop. The same type is also one of the dependencies
  // that DashboardInterop_Factory passes into each DashboardInterop.
  private final Provider<CommonInterop.Factory> commonInteropFactoryProvider;

  private final Provider<DocumentSyncChangeNotifier> documentSyncChangeNotifierProvider;

  private final Provider<LogosStoreRepository> logosStoreRepositoryProvider;

  private final Provider<NotificationPromptLauncher> notificationPromptLauncherProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<AuthenticationAuthority> authenticationAuthorityProvider;

  private final Provider<KeyValueStore> keyValueStoreProvider;

  private final Provider<SettingsModel> settingsModelProvider;

  // Only stores the fourteen providers; nothing is resolved until injectMembers runs.
  public DashboardFragment_MembersInjector(Provider<ScreenNavigator> screenNavigatorProvider,
      Provider<StorefrontTelemetry> storefrontTelemetryProvider,
      Provider<IWorkspaceManager> workspaceManagerProvider,
      Provider<DashboardViewModel> viewModelProvider,
      Provider<DashboardInterop.Factory> interopFactoryProvider,
      Provider<LogosUrlSchemeInterceptor> logosUrlSchemeInterceptorProvider,
      Provider<CommonInterop.Factory> commonInteropFactoryProvider,
      Provider<DocumentSyncChangeNotifier> documentSyncChangeNotifierProvider,
      Provider<LogosStoreRepository> logosStoreRepositoryProvider,
      Provider<NotificationPromptLauncher> notificationPromptLauncherProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<AuthenticationAuthority> authenticationAuthorityProvider,
      Provider<KeyValueStore> keyValueStoreProvider,
      Provider<SettingsModel> settingsModelProvider) {
    this.screenNavigatorProvider = screenNavigatorProvider;
    this.storefrontTelemetryProvider = storefrontTelemetryProvider;
    this.workspaceManagerProvider = workspaceManagerProvider;
    this.viewModelProvider = viewModelProvider;
    this.interopFactoryProvider = interopFactoryProvider;
    this.logosUrlSchemeInterceptorProvider = logosUrlSchemeInterceptorProvider;
    this.commonInteropFactoryProvider = commonInteropFactoryProvider;
    this.documentSyncChangeNotifierProvider = documentSyncChangeNotifierProvider;
    this.logosStoreRepositoryProvider = logosStoreRepositoryProvider;
    this.notificationPromptLauncherProvider = notificationPromptLauncherProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.authenticationAuthorityProvider = authenticationAuthorityProvider;
    this.keyValueStoreProvider = keyValueStoreProvider;
    this.settingsModelProvider = settingsModelProvider;
  }

  // Static alias for the constructor. All fourteen parameter types differ, so passing providers in
  // the wrong order fails to compile rather than filling the wrong field.
  public static MembersInjector<DashboardFragment> create(
      Provider<ScreenNavigator> screenNavigatorProvider,
      Provider<StorefrontTelemetry> storefrontTelemetryProvider,
      Provider<IWorkspaceManager> workspaceManagerProvider,
      Provider<DashboardViewModel> viewModelProvider,
      Provider<DashboardInterop.Factory> interopFactoryProvider,
      Provider<LogosUrlSchemeInterceptor> logosUrlSchemeInterceptorProvider,
      Provider<CommonInterop.Factory> commonInteropFactoryProvider,
      Provider<DocumentSyncChangeNotifier> documentSyncChangeNotifierProvider,
      Provider<LogosStoreRepository> logosStoreRepositoryProvider,
      Provider<NotificationPromptLauncher> notificationPromptLauncherProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<AuthenticationAuthority> authenticationAuthorityProvider,
      Provider<KeyValueStore> keyValueStoreProvider, Provider<SettingsModel> settingsModelProvider) {
    return new DashboardFragment_MembersInjector(screenNavigatorProvider, storefrontTelemetryProvider, workspaceManagerProvider, viewModelProvider, interopFactoryProvider, logosUrlSchemeInterceptorProvider, commonInteropFactoryProvider, documentSyncChangeNotifierProvider, logosStoreRepositoryProvider, notificationPromptLauncherProvider, notificationRepositoryProvider, authenticationAuthorityProvider, keyValueStoreProvider, settingsModelProvider);
  }

  // Writes the field named in the annotation. Every inject method below has this shape: one direct
  // assignment with no null check, so the method stores whatever value it is given.
  @InjectedFieldSignature("com.solvolio.commonlogos.dashboard.DashboardFragment.screenNavigator")
  public static void injectScreenNavigator(DashboardFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }

  @InjectedFieldSignature("com.solvolio.commonlogos.dashboard.DashboardFragment.storefrontTelemetry")
  public static void injectStorefrontTelemetry(DashboardFragment instance,
      StorefrontTelemetry storefrontTelemetry) {
    instance.storefrontTelemetry = storefrontTelemetry;
  }

  // The field is typed as the IWorkspaceManager interface, so any bound implementation fits.
  @InjectedFieldSignature("com.solvolio.commonlogos.dashboard.DashboardFragment.workspaceManager")
  public static void injectWorkspaceManager(DashboardFragment instance,
      IWorkspaceManager workspaceManager) {
    instance.workspaceManager = workspaceManager;
  }

  @InjectedFieldSignature("com.solvolio.commonlogos.dashboard.DashboardFragment.viewModel")
  public static void injectViewModel(DashboardFragment instance, DashboardViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  @InjectedFieldSignature("com.solvolio.commonlogos.dashboard.DashboardFragment.interopFactory")
  public static void injectInteropFactory(DashboardFragment instance,
      DashboardInterop.Factory interopFactory) {
    // Stores the DashboardInterop factory itself; this injection creates no DashboardInterop.
    instance.interopFactory = interopFactory;
  }

  @InjectedFieldSignature("com.solvolio.commonlogos.dashboard.DashboardFragment.logosUrlSchemeInterceptor")
  public static void injectLogosUrlSchemeInterceptor(DashboardFragment instance,
      LogosUrlSchemeInterceptor logosUrlSchemeInterceptor) {
    instance.logosUrlSchemeInterceptor = logosUrlSchemeInterceptor;
  }

  @InjectedFieldSignature("com.solvolio.commonlogos.dashboard.DashboardFragment.commonInteropFactory")
  public static void injectCommonInteropFactory(DashboardFragment instance,
      CommonInterop.Factory commonInteropFactory) {
    // Like interopFactory, this stores a factory, so no CommonInterop is created by this
    // injection.
    instance.commonInteropFactory = commonInteropFactory;
  }

  @InjectedFieldSignature("com.solvolio.commonlogos.dashboard.DashboardFragment.documentSyncChangeNotifier")
  public static void injectDocumentSyncChangeNotifier(DashboardFragment instance,
      DocumentSyncChangeNotifier documentSyncChangeNotifier) {
    instance.documentSyncChangeNotifier = documentSyncChangeNotifier;
  }

  @InjectedFieldSignature("com.solvolio.commonlogos.dashboard.DashboardFragment.logosStoreRepository")
  public static void injectLogosStoreRepository(DashboardFragment instance,
      LogosStoreRepository logosStoreRepository) {
    // DashboardViewModel_Factory and DashboardInterop_Factory also request LogosStoreRepository.
    // Whether all three receive one instance depends on the binding's scope.
    instance.logosStoreRepository = logosStoreRepository;
  }

  @InjectedFieldSignature("com.solvolio.commonlogos.dashboard.DashboardFragment.notificationPromptLauncher")
  public static void injectNotificationPromptLauncher(DashboardFragment instance,
      NotificationPromptLauncher notificationPromptLauncher) {
    instance.notificationPromptLauncher = notificationPromptLauncher;
  }

  @InjectedFieldSignature("com.solvolio.commonlogos.dashboard.DashboardFragment.notificationRepository")
  public static void injectNotificationRepository(DashboardFragment instance,
      NotificationRepository notificationRepository) {
    // DashboardViewModel_Factory also depends on NotificationRepository.
    instance.notificationRepository = notificationRepository;
  }

  @InjectedFieldSignature("com.solvolio.commonlogos.dashboard.DashboardFragment.authenticationAuthority")
  public static void injectAuthenticationAuthority(DashboardFragment instance,
      AuthenticationAuthority authenticationAuthority) {
    instance.authenticationAuthority = authenticationAuthority;
  }

  @InjectedFieldSignature("com.solvolio.commonlogos.dashboard.DashboardFragment.keyValueStore")
  public static void injectKeyValueStore(DashboardFragment instance, KeyValueStore keyValueStore) {
    // KeyValueStore is also one of the four dependencies of DashboardPreferences_Factory.
    instance.keyValueStore = keyValueStore;
  }

  @InjectedFieldSignature("com.solvolio.commonlogos.dashboard.DashboardFragment.settingsModel")
  public static void injectSettingsModel(DashboardFragment instance, SettingsModel settingsModel) {
    // DashboardInterop_Factory also passes SettingsModel into each DashboardInterop it builds.
    instance.settingsModel = settingsModel;
  }
}
