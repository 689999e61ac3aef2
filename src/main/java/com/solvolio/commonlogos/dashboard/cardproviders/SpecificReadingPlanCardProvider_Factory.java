/*
 * Builds SpecificReadingPlanCardProvider objects from a caller's LogosInterop and CoroutineScope
 * plus seven dependencies. These are Moshi, dashboard preferences, the reading plans repository,
 * the library catalog, the workspace manager, the key-value store and the visual filter manager.
 * The constructor keeps the seven providers. get reads them in constructor order on each call, and
 * newInstance builds the card provider.
 */
package com.solvolio.commonlogos.dashboard.cardproviders;

import com.solvolio.data.dashboard.IDashboardPreferences;
import com.solvolio.data.readingplans.ReadingPlansRepository;
import com.solvolio.data.webcomponent.logosinterop.LogosInterop;
import com.solvolio.digitallibrary.ILibraryCatalog;
import com.solvolio.digitallibrary.visualmarkup.VisualFilterManager;
import com.solvolio.utility.keyvalue.KeyValueStore;
import com.solvolio.workspace.IWorkspaceManager;
import com.squareup.moshi.Moshi;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class SpecificReadingPlanCardProvider_Factory {
  private Provider<Moshi> moshiProvider;

  private Provider<IDashboardPreferences> dashboardPreferencesProvider;

  private Provider<ReadingPlansRepository> readingPlansRepositoryProvider;

  private Provider<ILibraryCatalog> libraryCatalogProvider;

  private Provider<IWorkspaceManager> workspaceManagerProvider;

  private Provider<KeyValueStore> keyValueStoreProvider;

  private Provider<VisualFilterManager> visualFilterManagerProvider;

  /**
   * Takes exactly the providers that get needs, in the same order as the fields and the
   * newInstance parameters. Keeping these three orders aligned makes it easy to check that each
   * value reaches the right constructor slot.
   */
  public SpecificReadingPlanCardProvider_Factory(Provider<Moshi> moshiProvider,
      Provider<IDashboardPreferences> dashboardPreferencesProvider,
      Provider<ReadingPlansRepository> readingPlansRepositoryProvider,
      Provider<ILibraryCatalog> libraryCatalogProvider,
      Provider<IWorkspaceManager> workspaceManagerProvider,
      Provider<KeyValueStore> keyValueStoreProvider,
      Provider<VisualFilterManager> visualFilterManagerProvider) {
    this.moshiProvider = moshiProvider;
    this.dashboardPreferencesProvider = dashboardPreferencesProvider;
    this.readingPlansRepositoryProvider = readingPlansRepositoryProvider;
    this.libraryCatalogProvider = libraryCatalogProvider;
    this.workspaceManagerProvider = workspaceManagerProvider;
    this.keyValueStoreProvider = keyValueStoreProvider;
    this.visualFilterManagerProvider = visualFilterManagerProvider;
  }

  public SpecificReadingPlanCardProvider get(LogosInterop logosInterop, CoroutineScope scope) {
    // Unlike the dashboard reading plans factory, this one takes no FragmentManager, no reading
    // plan API clients and no sync manager, only the repository. Each call still produces a
    // separate card provider.
    return newInstance(logosInterop, scope, moshiProvider.get(), dashboardPreferencesProvider.get(), readingPlansRepositoryProvider.get(), libraryCatalogProvider.get(), workspaceManagerProvider.get(), keyValueStoreProvider.get(), visualFilterManagerProvider.get());
  }

  public static SpecificReadingPlanCardProvider newInstance(LogosInterop logosInterop,
      CoroutineScope scope, Moshi moshi, IDashboardPreferences dashboardPreferences,
      ReadingPlansRepository readingPlansRepository, ILibraryCatalog libraryCatalog,
      IWorkspaceManager workspaceManager, KeyValueStore keyValueStore,
      VisualFilterManager visualFilterManager) {
    // newInstance depends on nothing held by the factory, so it can build a card provider from
    // values obtained any other way.
    return new SpecificReadingPlanCardProvider(logosInterop, scope, moshi, dashboardPreferences, readingPlansRepository, libraryCatalog, workspaceManager, keyValueStore, visualFilterManager);
  }
}
