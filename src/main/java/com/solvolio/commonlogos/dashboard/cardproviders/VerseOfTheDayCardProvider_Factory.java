/*
 * Builds VerseOfTheDayCardProvider objects by combining values known only at call time with
 * injected dependencies. The constructor keeps three Providers. get takes a LogosInterop,
 * CoroutineScope and FragmentManager from its caller, fetches a Moshi, dashboard preferences and a
 * Network from the providers, and passes all six, in constructor order, to newInstance.
 */
package com.solvolio.commonlogos.dashboard.cardproviders;

import androidx.fragment.app.FragmentManager;

import com.solvolio.core.android.network.Network;
import com.solvolio.data.dashboard.IDashboardPreferences;
import com.solvolio.data.webcomponent.logosinterop.LogosInterop;
import com.squareup.moshi.Moshi;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class VerseOfTheDayCardProvider_Factory {
  private final Provider<Moshi> moshiProvider;

  private final Provider<IDashboardPreferences> dashboardPreferencesProvider;

  private final Provider<Network> networkProvider;

  public VerseOfTheDayCardProvider_Factory(Provider<Moshi> moshiProvider,
      Provider<IDashboardPreferences> dashboardPreferencesProvider,
      Provider<Network> networkProvider) {
    this.moshiProvider = moshiProvider;
    this.dashboardPreferencesProvider = dashboardPreferencesProvider;
    this.networkProvider = networkProvider;
  }

  public VerseOfTheDayCardProvider get(LogosInterop logosInterop, CoroutineScope scope,
      FragmentManager fragmentManager) {
    // Every call asks each provider again, so whether successive card providers share the same
    // Moshi, preferences or Network instance depends on how those providers are scoped.
    return newInstance(logosInterop, scope, fragmentManager, moshiProvider.get(), dashboardPreferencesProvider.get(), networkProvider.get());
  }

  public static VerseOfTheDayCardProvider newInstance(LogosInterop logosInterop,
      CoroutineScope scope, FragmentManager fragmentManager, Moshi moshi,
      IDashboardPreferences dashboardPreferences, Network network) {
    return new VerseOfTheDayCardProvider(logosInterop, scope, fragmentManager, moshi, dashboardPreferences, network);
  }
}
