/*
 * Builds AppMessageCardProvider instances from one value the caller supplies, the CoroutineScope,
 * plus four dependencies read from providers at creation time. get does the provider reads and
 * newInstance does the construction. newInstance can also be used directly when all five values
 * are already at hand.
 */
package com.solvolio.commonlogos.dashboard.cardproviders;

import com.solvolio.commonlogos.dashboard.notificationprompt.NotificationPromptLauncher;
import com.solvolio.data.dashboard.DashboardRepository;
import com.solvolio.data.dashboard.IDashboardPreferences;
import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class AppMessageCardProvider_Factory {
  private Provider<DashboardRepository> dashboardRepositoryProvider;

  private Provider<IDashboardPreferences> dashboardPreferencesProvider;

  private Provider<NotificationPromptLauncher> notificationPromptLauncherProvider;

  private Provider<ScreenNavigator> screenNavigatorProvider;

  public AppMessageCardProvider get(CoroutineScope scope) {
    // Providers are read on each call rather than cached here. The argument order must match the
    // constructor, with the caller's scope first.
    return newInstance(scope, dashboardRepositoryProvider.get(), dashboardPreferencesProvider.get(), notificationPromptLauncherProvider.get(), screenNavigatorProvider.get());
  }

  public static AppMessageCardProvider newInstance(CoroutineScope scope,
      DashboardRepository dashboardRepository, IDashboardPreferences dashboardPreferences,
      NotificationPromptLauncher notificationPromptLauncher, ScreenNavigator screenNavigator) {
    return new AppMessageCardProvider(scope, dashboardRepository, dashboardPreferences, notificationPromptLauncher, screenNavigator);
  }
}
