/*
 * Builds an AiCreditsRepository by taking one MobileApiClient and one AccountsRepository from its
 * providers and passing both to the repository's constructor.
 */
package com.solvolio.data.ai.usage;

import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.data.network.mobileapi.client.MobileApiClient;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AiCreditsRepository_Factory implements Factory<AiCreditsRepository> {
  private Provider<MobileApiClient> mobileApiClientProvider;

  private Provider<AccountsRepository> accountsRepositoryProvider;

  @Override
  public AiCreditsRepository get() {
    return newInstance(mobileApiClientProvider.get(), accountsRepositoryProvider.get());
  }

  /**
   * Static, so a caller that already holds both dependencies can build the repository without
   * going through the providers.
   */
  public static AiCreditsRepository newInstance(MobileApiClient mobileApiClient,
      AccountsRepository accountsRepository) {
    return new AiCreditsRepository(mobileApiClient, accountsRepository);
  }
}
