/*
 * Builds LicenseManager instances for Dagger from the accounts repository, purchase authority and
 * app store repository providers.
 */
package com.solvolio.digitallibrary;

import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.data.store.AppStoreRepository;
import com.solvolio.data.store.PurchaseAuthority;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LicenseManager_Factory implements Factory<LicenseManager> {
  private Provider<AccountsRepository> accountsRepositoryProvider;

  private Provider<PurchaseAuthority> purchaseAuthorityProvider;

  private Provider<AppStoreRepository> appStoreRepositoryProvider;

  @Override
  public LicenseManager get() {
    // Each call reads all three providers again and creates a new LicenseManager; nothing is
    // cached.
    return newInstance(accountsRepositoryProvider.get(), purchaseAuthorityProvider.get(), appStoreRepositoryProvider.get());
  }

  public static LicenseManager newInstance(AccountsRepository accountsRepository,
      PurchaseAuthority purchaseAuthority, AppStoreRepository appStoreRepository) {
    return new LicenseManager(accountsRepository, purchaseAuthority, appStoreRepository);
  }
}
