/*
 * Dagger factory for StoreFeedViewModel, holding one provider for each of its six dependencies:
 * the two store repositories, the library catalog, the purchase authority, the accounts repository
 * and the orders service.
 */
package com.solvolio.store.feed;

import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.data.network.ordersservice.IOrdersService;
import com.solvolio.data.store.AppStoreRepository;
import com.solvolio.data.store.LogosStoreRepository;
import com.solvolio.data.store.PurchaseAuthority;
import com.solvolio.digitallibrary.ILibraryCatalog;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class StoreFeedViewModel_Factory implements Factory<StoreFeedViewModel> {
  private Provider<LogosStoreRepository> logosStoreRepositoryProvider;

  private Provider<AppStoreRepository> appStoreRepositoryProvider;

  private Provider<ILibraryCatalog> libraryCatalogProvider;

  private Provider<PurchaseAuthority> purchaseAuthorityProvider;

  private Provider<AccountsRepository> accountsRepositoryProvider;

  private Provider<IOrdersService> ordersServiceProvider;

  /**
   * Reads all six providers on each call and builds a new view model from their values.
   */
  @Override
  public StoreFeedViewModel get() {
    return newInstance(logosStoreRepositoryProvider.get(), appStoreRepositoryProvider.get(), libraryCatalogProvider.get(), purchaseAuthorityProvider.get(), accountsRepositoryProvider.get(), ordersServiceProvider.get());
  }

  /**
   * Arguments follow the view model constructor's order; swapping the two store repositories would
   * still compile only if their types matched, so keep this order.
   */
  public static StoreFeedViewModel newInstance(LogosStoreRepository logosStoreRepository,
      AppStoreRepository appStoreRepository, ILibraryCatalog libraryCatalog,
      PurchaseAuthority purchaseAuthority, AccountsRepository accountsRepository,
      IOrdersService ordersService) {
    return new StoreFeedViewModel(logosStoreRepository, appStoreRepository, libraryCatalog, purchaseAuthority, accountsRepository, ordersService);
  }
}
