/*
 * Builds SermonManagerPanelViewModel objects from eight collaborators: a sermons API client, key
 * link and preferences managers, an autocomplete client, settings, accounts, a new-document
 * tracker and a user manager. get() draws one value from each provider in constructor order and
 * hands them to newInstance, which calls the constructor, so every get() yields a fresh view
 * model. A caller that already holds all eight instances can call newInstance directly.
 */
package com.solvolio.commonlogos.sermonmanager.view;

import com.solvolio.commonlogos.IUserManager;
import com.solvolio.commonlogos.SettingsModel;
import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.data.network.libraryautocompleteapi.client.LibraryAutoCompleteApiClient;
import com.solvolio.data.tracking.documents.NewDocumentTracker;
import com.solvolio.data.xamarin.sermonsapi.client.SermonsApi;
import com.solvolio.digitallibrary.IKeyLinkManager;
import com.solvolio.digitallibrary.IPreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SermonManagerPanelViewModel_Factory implements Factory<SermonManagerPanelViewModel> {
  private final Provider<SermonsApi> sermonsClientProvider;

  private final Provider<IKeyLinkManager> keyLinkManagerProvider;

  private final Provider<LibraryAutoCompleteApiClient> libraryAutoCompleteClientProvider;

  // Requested as SettingsModel, a different type from the DefaultSettingsModel that
  // SermonManagerPanelFragment_MembersInjector injects, so the two requests can resolve to
  // different objects.
  private final Provider<SettingsModel> settingsModelProvider;

  private final Provider<AccountsRepository> accountsRepositoryProvider;

  private final Provider<IPreferencesManager> preferencesManagerProvider;

  private final Provider<NewDocumentTracker> newDocumentTrackerProvider;

  private final Provider<IUserManager> userManagerProvider;

  // Parameter order matches newInstance and the view model constructor. All eight type arguments
  // differ, so swapping typed providers fails to compile.
  public SermonManagerPanelViewModel_Factory(Provider<SermonsApi> sermonsClientProvider,
      Provider<IKeyLinkManager> keyLinkManagerProvider,
      Provider<LibraryAutoCompleteApiClient> libraryAutoCompleteClientProvider,
      Provider<SettingsModel> settingsModelProvider,
      Provider<AccountsRepository> accountsRepositoryProvider,
      Provider<IPreferencesManager> preferencesManagerProvider,
      Provider<NewDocumentTracker> newDocumentTrackerProvider,
      Provider<IUserManager> userManagerProvider) {
    this.sermonsClientProvider = sermonsClientProvider;
    this.keyLinkManagerProvider = keyLinkManagerProvider;
    this.libraryAutoCompleteClientProvider = libraryAutoCompleteClientProvider;
    this.settingsModelProvider = settingsModelProvider;
    this.accountsRepositoryProvider = accountsRepositoryProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.newDocumentTrackerProvider = newDocumentTrackerProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public SermonManagerPanelViewModel get() {
    // Providers are asked left to right. An exception from any of them stops construction, and the
    // providers already asked are not rolled back.
    return newInstance(sermonsClientProvider.get(), keyLinkManagerProvider.get(), libraryAutoCompleteClientProvider.get(), settingsModelProvider.get(), accountsRepositoryProvider.get(), preferencesManagerProvider.get(), newDocumentTrackerProvider.get(), userManagerProvider.get());
  }

  public static SermonManagerPanelViewModel newInstance(SermonsApi sermonsClient,
      IKeyLinkManager keyLinkManager, LibraryAutoCompleteApiClient libraryAutoCompleteClient,
      SettingsModel settingsModel, AccountsRepository accountsRepository,
      IPreferencesManager preferencesManager, NewDocumentTracker newDocumentTracker,
      IUserManager userManager) {
    return new SermonManagerPanelViewModel(sermonsClient, keyLinkManager, libraryAutoCompleteClient, settingsModel, accountsRepository, preferencesManager, newDocumentTracker, userManager);
  }
}
