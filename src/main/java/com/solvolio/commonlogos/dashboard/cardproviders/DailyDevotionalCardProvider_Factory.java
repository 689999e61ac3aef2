/*
 * Builds DailyDevotionalCardProvider objects from a LogosInterop and a CoroutineScope given by the
 * caller, plus seven dependencies read from providers. Among these are an API client, network
 * state and the workspace manager. get resolves every provider on each call and hands the full set
 * to newInstance, which only calls the constructor.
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

public final class DailyDevotionalCardProvider_Factory {
  private Provider<Moshi> moshiProvider;

  private Provider<IDashboardPreferences> dashboardPreferencesProvider;

  private Provider<IDataTypeManager> dataTypeManagerProvider;

  private Provider<ILibraryCatalog> libraryCatalogProvider;

  private Provider<MobileReaderApi> mobileReaderApiProvider;

  private Provider<Network> networkProvider;

  private Provider<WorkspaceManager> workspaceManagerProvider;

  public DailyDevotionalCardProvider get(LogosInterop logosInterop, CoroutineScope scope) {
    // Arguments follow the constructor's order, which here matches the field order: Moshi,
    // preferences, data type manager, catalog, API, network and workspace manager. Every call
    // builds a separate card provider.
    return newInstance(logosInterop, scope, moshiProvider.get(), dashboardPreferencesProvider.get(), dataTypeManagerProvider.get(), libraryCatalogProvider.get(), mobileReaderApiProvider.get(), networkProvider.get(), workspaceManagerProvider.get());
  }

  public static DailyDevotionalCardProvider newInstance(LogosInterop logosInterop,
      CoroutineScope scope, Moshi moshi, IDashboardPreferences dashboardPreferences,
      IDataTypeManager dataTypeManager, ILibraryCatalog libraryCatalog,
      MobileReaderApi mobileReaderApi, Network network, WorkspaceManager workspaceManager) {
    return new DailyDevotionalCardProvider(logosInterop, scope, moshi, dashboardPreferences, dataTypeManager, libraryCatalog, mobileReaderApi, network, workspaceManager);
  }
}
