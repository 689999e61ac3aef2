/*
 * Builds PrayerListCardProvider objects from a caller's LogosInterop and CoroutineScope plus four
 * dependencies: Moshi, the prayers API, dashboard preferences and the screen navigator. The
 * constructor stores the four providers. get reads each one per call and forwards all six values
 * to newInstance, which calls the card provider's constructor.
 */
package com.solvolio.commonlogos.dashboard.cardproviders;

import com.solvolio.data.dashboard.IDashboardPreferences;
import com.solvolio.data.webcomponent.logosinterop.LogosInterop;
import com.solvolio.data.xamarin.prayersapi.client.PrayersApi;
import com.solvolio.utility.navigation.ScreenNavigator;
import com.squareup.moshi.Moshi;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class PrayerListCardProvider_Factory {
  private Provider<Moshi> moshiProvider;

  private Provider<PrayersApi> prayersApiProvider;

  private Provider<IDashboardPreferences> dashboardPreferencesProvider;

  private Provider<ScreenNavigator> screenNavigatorProvider;

  /**
   * Storing providers rather than values defers resolving them to get. Every card provider built
   * later receives what the providers return at that moment.
   */
  public PrayerListCardProvider_Factory(Provider<Moshi> moshiProvider,
      Provider<PrayersApi> prayersApiProvider,
      Provider<IDashboardPreferences> dashboardPreferencesProvider,
      Provider<ScreenNavigator> screenNavigatorProvider) {
    this.moshiProvider = moshiProvider;
    this.prayersApiProvider = prayersApiProvider;
    this.dashboardPreferencesProvider = dashboardPreferencesProvider;
    this.screenNavigatorProvider = screenNavigatorProvider;
  }

  public PrayerListCardProvider get(LogosInterop logosInterop, CoroutineScope scope) {
    return newInstance(logosInterop, scope, moshiProvider.get(), prayersApiProvider.get(), dashboardPreferencesProvider.get(), screenNavigatorProvider.get());
  }

  public static PrayerListCardProvider newInstance(LogosInterop logosInterop, CoroutineScope scope,
      Moshi moshi, PrayersApi prayersApi, IDashboardPreferences dashboardPreferences,
      ScreenNavigator screenNavigator) {
    return new PrayerListCardProvider(logosInterop, scope, moshi, prayersApi, dashboardPreferences, screenNavigator);
  }
}
