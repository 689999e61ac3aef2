/*
 * Creates CustomLayoutCardProvider objects from three values the caller passes on each call (a
 * LogosInterop, a CoroutineScope and a SavedLayoutsViewModel) plus five dependencies held as
 * providers. The constructor stores the providers once. Each get call reads all five and forwards
 * everything to newInstance, which calls the card provider's constructor.
 * CustomLayoutCardProvider_Factory_Impl exposes this through the CustomLayoutCardProvider.Factory
 * interface.
 */
package com.solvolio.commonlogos.dashboard.cardproviders;

import com.solvolio.data.dashboard.IDashboardPreferences;
import com.solvolio.data.webcomponent.logosinterop.LogosInterop;
import com.solvolio.digitallibrary.ILibraryCatalog;
import com.solvolio.workspace.savedlayouts.SavedLayoutsViewModel;
import com.solvolio.workspace.savedlayouts.dialog.SaveLayoutDialog;
import com.solvolio.workspace.savedlayouts.store.SavedLayoutStore;
import com.squareup.moshi.Moshi;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class CustomLayoutCardProvider_Factory {
  private Provider<Moshi> moshiProvider;

  private Provider<SavedLayoutStore> savedLayoutStoreProvider;

  private Provider<IDashboardPreferences> dashboardPreferencesProvider;

  private Provider<ILibraryCatalog> libraryCatalogProvider;

  private Provider<SaveLayoutDialog> saveLayoutDialogProvider;

  /**
   * Only keeps the providers; nothing is resolved until get runs. A dependency that cannot yet be
   * built therefore does not make construction of this factory fail.
   */
  public CustomLayoutCardProvider_Factory(Provider<Moshi> moshiProvider,
      Provider<SavedLayoutStore> savedLayoutStoreProvider,
      Provider<IDashboardPreferences> dashboardPreferencesProvider,
      Provider<ILibraryCatalog> libraryCatalogProvider,
      Provider<SaveLayoutDialog> saveLayoutDialogProvider) {
    this.moshiProvider = moshiProvider;
    this.savedLayoutStoreProvider = savedLayoutStoreProvider;
    this.dashboardPreferencesProvider = dashboardPreferencesProvider;
    this.libraryCatalogProvider = libraryCatalogProvider;
    this.saveLayoutDialogProvider = saveLayoutDialogProvider;
  }

  public CustomLayoutCardProvider get(LogosInterop logosInterop, CoroutineScope scope,
      SavedLayoutsViewModel savedLayoutsViewModel) {
    // The eight arguments are positional. Caller values come first, then provider values in the
    // constructor's order: Moshi, store, preferences, catalog and dialog.
    return newInstance(logosInterop, scope, savedLayoutsViewModel, moshiProvider.get(), savedLayoutStoreProvider.get(), dashboardPreferencesProvider.get(), libraryCatalogProvider.get(), saveLayoutDialogProvider.get());
  }

  public static CustomLayoutCardProvider newInstance(LogosInterop logosInterop,
      CoroutineScope scope, SavedLayoutsViewModel savedLayoutsViewModel, Moshi moshi,
      SavedLayoutStore savedLayoutStore, IDashboardPreferences dashboardPreferences,
      ILibraryCatalog libraryCatalog, SaveLayoutDialog saveLayoutDialog) {
    return new CustomLayoutCardProvider(logosInterop, scope, savedLayoutsViewModel, moshi, savedLayoutStore, dashboardPreferences, libraryCatalog, saveLayoutDialog);
  }
}
