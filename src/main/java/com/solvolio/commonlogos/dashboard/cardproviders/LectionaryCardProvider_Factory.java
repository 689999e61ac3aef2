/*
 * Builds LectionaryCardProvider objects from a caller's LogosInterop and CoroutineScope plus seven
 * dependencies read from providers. get resolves them in the constructor's order and newInstance
 * performs the construction. Code that already holds every value can skip the providers by calling
 * newInstance.
 */
package com.solvolio.commonlogos.dashboard.cardproviders;

import com.solvolio.core.android.network.Network;
import com.solvolio.data.dashboard.IDashboardPreferences;
import com.solvolio.data.webcomponent.logosinterop.LogosInterop;
import com.solvolio.data.xamarin.mobilereaderapi.client.MobileReaderApi;
import com.solvolio.datatypes.IDataTypeManager;
import com.solvolio.digitallibrary.ILibraryCatalog;
import com.solvolio.workspace.model.WorkspaceManager;
import com.squareup.moshi.Moshi;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class LectionaryCardProvider_Factory {
  private Provider<Moshi> moshiProvider;

  private Provider<MobileReaderApi> mobileReaderApiProvider;

  private Provider<IDashboardPreferences> dashboardPreferencesProvider;

  private Provider<ILibraryCatalog> libraryCatalogProvider;

  private Provider<WorkspaceManager> workspaceManagerProvider;

  private Provider<IDataTypeManager> dataTypeManagerProvider;

  private Provider<Network> networkProvider;

  public LectionaryCardProvider get(LogosInterop logosInterop, CoroutineScope scope) {
    // Uses the same seven dependency types as the daily devotional factory, but in a different
    // constructor order. The API comes before the preferences, the workspace and data types come
    // after the catalog, and network comes last. This line follows the fields, which match that
    // order.
    return newInstance(logosInterop, scope, moshiProvider.get(), mobileReaderApiProvider.get(), dashboardPreferencesProvider.get(), libraryCatalogProvider.get(), workspaceManagerProvider.get(), dataTypeManagerProvider.get(), networkProvider.get());
  }

  public static LectionaryCardProvider newInstance(LogosInterop logosInterop, CoroutineScope scope,
      Moshi moshi, MobileReaderApi mobileReaderApi, IDashboardPreferences dashboardPreferences,
      ILibraryCatalog libraryCatalog, WorkspaceManager workspaceManager,
      IDataTypeManager dataTypeManager, Network network) {
    return new LectionaryCardProvider(logosInterop, scope, moshi, mobileReaderApi, dashboardPreferences, libraryCatalog, workspaceManager, dataTypeManager, network);
  }
}
