/*
 * Builds ReadingPlanCardProvider objects by joining three values known only at call time (the
 * interop, the coroutine scope and the fragment manager) with seven dependencies read from
 * Provider fields. get reads each provider once per call and passes all ten values to newInstance.
 * newInstance forwards them unchanged to the constructor, in the same order.
 */
package com.solvolio.commonlogos.dashboard.cardproviders;

import androidx.fragment.app.FragmentManager;

import com.solvolio.core.android.network.Network;
import com.solvolio.data.dashboard.IDashboardPreferences;
import com.solvolio.data.readingplans.ReadingPlansRepository;
import com.solvolio.data.webcomponent.logosinterop.LogosInterop;
import com.solvolio.digitallibrary.IKeyLinkManager;
import com.solvolio.digitallibrary.ILibraryCatalog;
import com.solvolio.utility.navigation.IScreenNavigator;
import com.squareup.moshi.Moshi;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ReadingPlanCardProvider_Factory {
  private Provider<Moshi> moshiProvider;

  private Provider<ReadingPlansRepository> readingPlansRepositoryProvider;

  private Provider<ILibraryCatalog> libraryCatalogProvider;

  private Provider<IDashboardPreferences> dashboardPreferencesProvider;

  private Provider<Network> networkProvider;

  private Provider<IKeyLinkManager> keyLinkManagerProvider;

  private Provider<IScreenNavigator> screenNavigatorProvider;

  /**
   * Every call asks each provider for a new get(). Whether two cards share a Moshi, repository or
   * navigator instance therefore depends on how those providers are scoped, not on this class.
   */
  public ReadingPlanCardProvider get(LogosInterop interop, CoroutineScope scope,
      FragmentManager fragmentManager) {
    return newInstance(interop, scope, fragmentManager, moshiProvider.get(), readingPlansRepositoryProvider.get(), libraryCatalogProvider.get(), dashboardPreferencesProvider.get(), networkProvider.get(), keyLinkManagerProvider.get(), screenNavigatorProvider.get());
  }

  /**
   * Static, so code that already holds all ten values can build a provider without any Provider
   * fields. It adds no checks or defaults of its own.
   */
  public static ReadingPlanCardProvider newInstance(LogosInterop interop, CoroutineScope scope,
      FragmentManager fragmentManager, Moshi moshi, ReadingPlansRepository readingPlansRepository,
      ILibraryCatalog libraryCatalog, IDashboardPreferences dashboardPreferences, Network network,
      IKeyLinkManager keyLinkManager, IScreenNavigator screenNavigator) {
    return new ReadingPlanCardProvider(interop, scope, fragmentManager, moshi, readingPlansRepository, libraryCatalog, dashboardPreferences, network, keyLinkManager, screenNavigator);
  }
}
