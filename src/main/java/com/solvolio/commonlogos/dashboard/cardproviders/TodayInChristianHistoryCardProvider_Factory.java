/*
 * Builds TodayInChristianHistoryCardProvider objects from a caller's LogosInterop and
 * CoroutineScope plus Moshi, dashboard preferences, the license manager and the screen navigator,
 * all read from providers. get does the provider reads and newInstance does the construction.
 */
package com.solvolio.commonlogos.dashboard.cardproviders;

import com.solvolio.data.accounts.license.ILicenseManager;
import com.solvolio.data.dashboard.IDashboardPreferences;
import com.solvolio.data.webcomponent.logosinterop.LogosInterop;
import com.solvolio.utility.navigation.ScreenNavigator;
import com.squareup.moshi.Moshi;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class TodayInChristianHistoryCardProvider_Factory {
  private Provider<Moshi> moshiProvider;

  private Provider<IDashboardPreferences> dashboardPreferencesProvider;

  private Provider<ILicenseManager> licenseManagerProvider;

  private Provider<ScreenNavigator> screenNavigatorProvider;

  public TodayInChristianHistoryCardProvider get(LogosInterop logosInterop, CoroutineScope scope) {
    // Each call reads all four providers anew and returns a new card provider. Arguments follow
    // the constructor order, with the license manager before the navigator.
    return newInstance(logosInterop, scope, moshiProvider.get(), dashboardPreferencesProvider.get(), licenseManagerProvider.get(), screenNavigatorProvider.get());
  }

  public static TodayInChristianHistoryCardProvider newInstance(LogosInterop logosInterop,
      CoroutineScope scope, Moshi moshi, IDashboardPreferences dashboardPreferences,
      ILicenseManager licenseManager, ScreenNavigator screenNavigator) {
    return new TodayInChristianHistoryCardProvider(logosInterop, scope, moshi, dashboardPreferences, licenseManager, screenNavigator);
  }
}
