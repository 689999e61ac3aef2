/*
 * Builds a CitationEngineImpl from four providers (citation repository, settings model, accounts
 * repository and network) that the constructor stores. get() resolves all four on each call and
 * passes them through newInstance to the constructor, so each call yields a new engine.
 */
package com.solvolio.citation;

import com.solvolio.commonlogos.SettingsModel;
import com.solvolio.core.android.network.Network;
import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.data.library.citation.CitationRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CitationEngineImpl_Factory implements Factory<CitationEngineImpl> {
  private final Provider<CitationRepository> citationRepositoryProvider;

  private final Provider<SettingsModel> settingsModelProvider;

  private final Provider<AccountsRepository> accountsRepositoryProvider;

  private final Provider<Network> networkProvider;

  // Keeps the providers unresolved; values are fetched only when get() runs.
  public CitationEngineImpl_Factory(Provider<CitationRepository> citationRepositoryProvider,
      Provider<SettingsModel> settingsModelProvider,
      Provider<AccountsRepository> accountsRepositoryProvider,
      Provider<Network> networkProvider) {
    this.citationRepositoryProvider = citationRepositoryProvider;
    this.settingsModelProvider = settingsModelProvider;
    this.accountsRepositoryProvider = accountsRepositoryProvider;
    this.networkProvider = networkProvider;
  }

  @Override
  public CitationEngineImpl get() {
    return newInstance(citationRepositoryProvider.get(), settingsModelProvider.get(), accountsRepositoryProvider.get(), networkProvider.get());
  }

  // Static path for callers that already hold the four dependencies; it adds no checks before
  // constructing.
  public static CitationEngineImpl newInstance(CitationRepository citationRepository,
      SettingsModel settingsModel, AccountsRepository accountsRepository, Network network) {
    return new CitationEngineImpl(citationRepository, settingsModel, accountsRepository, network);
  }
}
