/*
 * Builds a BiblePickerViewModel from six dependencies. get() reads the current value from each
 * provider and passes them to newInstance, which only calls the constructor. Because newInstance
 * takes ready values, code that already holds the dependencies can build the view model without
 * providers.
 */
package com.solvolio.digitallibrary.resource.picker.bible;

import com.solvolio.commonlogos.SettingsModel;
import com.solvolio.data.accounts.auth.AuthenticationAuthority;
import com.solvolio.data.network.librarycatalogapi.client.LibraryCatalogApiClient;
import com.solvolio.digitallibrary.ILibraryCatalog;
import com.solvolio.workspace.IWorkspaceManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class BiblePickerViewModel_Factory implements Factory<BiblePickerViewModel> {
  private Provider<ILibraryCatalog> libraryCatalogProvider;

  private Provider<LibraryCatalogApiClient> libraryCatalogApiClientProvider;

  private Provider<SettingsModel> settingsModelProvider;

  private Provider<AuthenticationAuthority> authenticationAuthorityProvider;

  private Provider<IWorkspaceManager> workspaceManagerProvider;

  private Provider<CoroutineDispatcher> ioDispatcherProvider;

  @Override
  public BiblePickerViewModel get() {
    // Java evaluates arguments left to right, so the providers are queried in the listed order,
    // once per call. Nothing is cached, so each get call constructs a new view model.
    return newInstance(libraryCatalogProvider.get(), libraryCatalogApiClientProvider.get(), settingsModelProvider.get(), authenticationAuthorityProvider.get(), workspaceManagerProvider.get(), ioDispatcherProvider.get());
  }

  public static BiblePickerViewModel newInstance(ILibraryCatalog libraryCatalog,
      LibraryCatalogApiClient libraryCatalogApiClient, SettingsModel settingsModel,
      AuthenticationAuthority authenticationAuthority, IWorkspaceManager workspaceManager,
      CoroutineDispatcher ioDispatcher) {
    // Arguments are forwarded unchanged and in constructor order, with no null checks on this
    // path.
    return new BiblePickerViewModel(libraryCatalog, libraryCatalogApiClient, settingsModel, authenticationAuthority, workspaceManager, ioDispatcher);
  }
}
