/*
 * Creates DashboardViewModel from five dependencies: a screen navigator, a dashboard repository,
 * the store repository, the notification repository and a factory for AI-assistant app commands.
 * The constructor stores the providers, and get resolves them and passes the five values through
 * newInstance to the view-model constructor.
 */
package com.solvolio.commonlogos.dashboard;

import com.solvolio.data.dashboard.DashboardRepository;
import com.solvolio.data.notifications.NotificationRepository;
import com.solvolio.data.store.LogosStoreRepository;
import com.solvolio.utility.navigation.AiAssistantAppCommand;
import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DashboardViewModel_Factory implements Factory<DashboardViewModel> {
  private final Provider<ScreenNavigator> screenNavigatorProvider;

  private final Provider<DashboardRepository> dashboardRepositoryProvider;

  private final Provider<LogosStoreRepository> logosStoreRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  // Held as a factory, so the view model receives a way to build AiAssistantAppCommand objects
  // rather than one ready-made command.
  private final Provider<AiAssistantAppCommand.Factory> aiAssistantAppCommandFactoryProvider;

  // Stores the providers without resolving them, so creating this factory builds none of the
  // dependencies.
  public DashboardViewModel_Factory(Provider<ScreenNavigator> screenNavigatorProvider,
      Provider<DashboardRepository> dashboardRepositoryProvider,
      Provider<LogosStoreRepository> logosStoreRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<AiAssistantAppCommand.Factory> aiAssistantAppCommandFactoryProvider) {
    this.screenNavigatorProvider = screenNavigatorProvider;
    this.dashboardRepositoryProvider = dashboardRepositoryProvider;
    this.logosStoreRepositoryProvider = logosStoreRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.aiAssistantAppCommandFactoryProvider = aiAssistantAppCommandFactoryProvider;
  }

  @Override
  public DashboardViewModel get() {
    // Each call resolves every provider in order and returns a new DashboardViewModel. A provider
    // that throws stops construction, and no view model is returned.
    return newInstance(screenNavigatorProvider.get(), dashboardRepositoryProvider.get(), logosStoreRepositoryProvider.get(), notificationRepositoryProvider.get(), aiAssistantAppCommandFactoryProvider.get());
  }

  public static DashboardViewModel_Factory create(
      Provider<ScreenNavigator> screenNavigatorProvider,
      Provider<DashboardRepository> dashboardRepositoryProvider,
      Provider<LogosStoreRepository> logosStoreRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<AiAssistantAppCommand.Factory> aiAssistantAppCommandFactoryProvider) {
    // Static alias for the constructor, with the same argument order.
    return new DashboardViewModel_Factory(screenNavigatorProvider, dashboardRepositoryProvider, logosStoreRepositoryProvider, notificationRepositoryProvider, aiAssistantAppCommandFactoryProvider);
  }

  public static DashboardViewModel newInstance(ScreenNavigator screenNavigator,
      DashboardRepository dashboardRepository, LogosStoreRepository logosStoreRepository,
      NotificationRepository notificationRepository,
      AiAssistantAppCommand.Factory aiAssistantAppCommandFactory) {
    // Arguments reach the constructor unchanged and in order. All five types differ, so a
    // misordered call does not compile.
    return new DashboardViewModel(screenNavigator, dashboardRepository, logosStoreRepository, notificationRepository, aiAssistantAppCommandFactory);
  }
}
