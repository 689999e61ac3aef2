/*
 * Builds a StoreSearchViewModel from a store repository, a purchase authority and an orders
 * service, each taken from a provider.
 */
package com.solvolio.store.search;

import com.solvolio.data.network.ordersservice.IOrdersService;
import com.solvolio.data.store.LogosStoreRepository;
import com.solvolio.data.store.PurchaseAuthority;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class StoreSearchViewModel_Factory implements Factory<StoreSearchViewModel> {
  private Provider<LogosStoreRepository> storeRepositoryProvider;

  private Provider<PurchaseAuthority> purchaseAuthorityProvider;

  private Provider<IOrdersService> ordersServiceProvider;

  @Override
  public StoreSearchViewModel get() {
    // Each call reads all three providers and constructs a new view model. newInstance takes the
    // same three values in the same positional order.
    return newInstance(storeRepositoryProvider.get(), purchaseAuthorityProvider.get(), ordersServiceProvider.get());
  }

  public static StoreSearchViewModel newInstance(LogosStoreRepository storeRepository,
      PurchaseAuthority purchaseAuthority, IOrdersService ordersService) {
    return new StoreSearchViewModel(storeRepository, purchaseAuthority, ordersService);
  }
}
