/*
 * Builds DashboardReadingPlansCardProvider objects, the largest set of inputs among these
 * factories. There are three caller values (a LogosInterop, a CoroutineScope and an androidx
 * FragmentManager) plus ten dependencies from providers. The dependencies cover two reading plan
 * API clients, the reading plans repository, sync, navigation, the workspace, key-value storage
 * and visual filters. get resolves all ten on each call, and newInstance passes the thirteen
 * values to the constructor.
 */
package com.solvolio.commonlogos.dashboard.cardproviders;

import androidx.fragment.app.FragmentManager;

import com.lansavio.logosdocumentsreadingplansv4.ReadingPlansApiClient;
import com.solvolio.data.dashboard.IDashboardPreferences;
import com.solvolio.data.readingplans.ReadingPlansRepository;
import com.solvolio.data.sync.client.SyncManagerBase;
import com.solvolio.data.webcomponent.logosinterop.LogosInterop;
import com.solvolio.data.xamarin.readingplansapi.client.ReadingPlansApi;
import com.solvolio.digitallibrary.visualmarkup.VisualFilterManager;
import com.solvolio.utility.keyvalue.KeyValueStore;
import com.solvolio.utility.navigation.ScreenNavigator;
import com.solvolio.workspace.IWorkspaceManager;
import com.squareup.moshi.Moshi;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class DashboardReadingPlansCardProvider_Factory {
  private Provider<Moshi> moshiProvider;

  private Provider<ReadingPlansApi> readingPlansApiProvider;

  /**
   * Holds the ReadingPlansApiClient from a separate package. It goes to the constructor as its own
   * argument, alongside the ReadingPlansApi from readingPlansApiProvider.
   */
  private Provider<ReadingPlansApiClient> readingPlansApiV4ClientProvider;

  private Provider<IDashboardPreferences> dashboardPreferencesProvider;

  private Provider<ReadingPlansRepository> readingPlansRepositoryProvider;

  private Provider<SyncManagerBase> syncManagerProvider;

  private Provider<ScreenNavigator> screenNavigatorProvider;

  private Provider<IWorkspaceManager> workspaceManagerProvider;

  private Provider<KeyValueStore> keyValueStoreProvider;

  private Provider<VisualFilterManager> visualFilterManagerProvider;

  public DashboardReadingPlansCardProvider get(LogosInterop logosInterop, CoroutineScope scope,
      FragmentManager fragmentManager) {
    // Reads follow the constructor order rather than the field order, so the V4 client and the
    // repository come before the preferences. Each get yields a new card provider, built around
    // the FragmentManager that the caller passed.
    return newInstance(logosInterop, scope, fragmentManager, moshiProvider.get(), readingPlansApiProvider.get(), readingPlansApiV4ClientProvider.get(), readingPlansRepositoryProvider.get(), dashboardPreferencesProvider.get(), syncManagerProvider.get(), screenNavigatorProvider.get(), workspaceManagerProvider.get(), keyValueStoreProvider.get(), visualFilterManagerProvider.get());
  }

  public static DashboardReadingPlansCardProvider newInstance(LogosInterop logosInterop,
      CoroutineScope scope, FragmentManager fragmentManager, Moshi moshi,
      ReadingPlansApi readingPlansApi, ReadingPlansApiClient readingPlansApiV4Client,
      ReadingPlansRepository readingPlansRepository, IDashboardPreferences dashboardPreferences,
      SyncManagerBase syncManager, ScreenNavigator screenNavigator,
      IWorkspaceManager workspaceManager, KeyValueStore keyValueStore,
      VisualFilterManager visualFilterManager) {
    return new DashboardReadingPlansCardProvider(logosInterop, scope, fragmentManager, moshi, readingPlansApi, readingPlansApiV4Client, readingPlansRepository, dashboardPreferences, syncManager, screenNavigator, workspaceManager, keyValueStore, visualFilterManager);
  }
}
