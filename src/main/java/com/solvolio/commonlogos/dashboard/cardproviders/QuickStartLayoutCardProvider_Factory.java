/*
 * Builds QuickStartLayoutCardProvider objects from three caller values (a LogosInterop, a
 * CoroutineScope and a SavedLayoutsViewModel) plus ten dependencies from providers. The
 * dependencies include the library catalog and its API client, key links, the save layout dialog,
 * network state and display information. get reads every provider per call, and newInstance runs
 * the constructor with all thirteen arguments.
 */
package com.solvolio.commonlogos.dashboard.cardproviders;

import com.solvolio.core.android.network.Network;
import com.solvolio.data.dashboard.IDashboardPreferences;
import com.solvolio.data.network.librarycatalogapi.client.LibraryCatalogApiClient;
import com.solvolio.data.webcomponent.logosinterop.LogosInterop;
import com.solvolio.datatypes.IDataTypeManager;
import com.solvolio.digitallibrary.IKeyLinkManager;
import com.solvolio.digitallibrary.ILibraryCatalog;
import com.solvolio.utility.android.display.Display;
import com.solvolio.workspace.IWorkspaceManager;
import com.solvolio.workspace.savedlayouts.SavedLayoutsViewModel;
import com.solvolio.workspace.savedlayouts.dialog.SaveLayoutDialog;
import com.squareup.moshi.Moshi;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class QuickStartLayoutCardProvider_Factory {
  private Provider<Moshi> moshiProvider;

  private Provider<IDashboardPreferences> dashboardPreferencesProvider;

  private Provider<ILibraryCatalog> libraryCatalogProvider;

  private Provider<IWorkspaceManager> workspaceManagerProvider;

  private Provider<SaveLayoutDialog> saveLayoutDialogProvider;

  private Provider<IKeyLinkManager> keyLinkManagerProvider;

  private Provider<IDataTypeManager> dataTypeManagerProvider;

  private Provider<LibraryCatalogApiClient> libraryCatalogApiClientProvider;

  private Provider<Network> networkProvider;

  /**
   * Display comes last both here and in the constructor. A new constructor dependency needs a
   * field, a read in get and a newInstance parameter, each in the matching position.
   */
  private Provider<Display> displayProvider;

  public QuickStartLayoutCardProvider get(LogosInterop logosInterop, CoroutineScope scope,
      SavedLayoutsViewModel savedLayoutsViewModel) {
    // Caller values go first, in the same order as the create signature of
    // QuickStartLayoutCardProvider.Factory, so the Impl class can pass them through unchanged.
    return newInstance(logosInterop, scope, savedLayoutsViewModel, moshiProvider.get(), dashboardPreferencesProvider.get(), libraryCatalogProvider.get(), workspaceManagerProvider.get(), saveLayoutDialogProvider.get(), keyLinkManagerProvider.get(), dataTypeManagerProvider.get(), libraryCatalogApiClientProvider.get(), networkProvider.get(), displayProvider.get());
  }

  public static QuickStartLayoutCardProvider newInstance(LogosInterop logosInterop,
      CoroutineScope scope, SavedLayoutsViewModel savedLayoutsViewModel, Moshi moshi,
      IDashboardPreferences dashboardPreferences, ILibraryCatalog libraryCatalog,
      IWorkspaceManager workspaceManager, SaveLayoutDialog saveLayoutDialog,
      IKeyLinkManager keyLinkManager, IDataTypeManager dataTypeManager,
      LibraryCatalogApiClient libraryCatalogApiClient, Network network, Display display) {
    return new QuickStartLayoutCardProvider(logosInterop, scope, savedLayoutsViewModel, moshi, dashboardPreferences, libraryCatalog, workspaceManager, saveLayoutDialog, keyLinkManager, dataTypeManager, libraryCatalogApiClient, network, display);
  }
}
