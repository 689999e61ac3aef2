/*
 * Builds an InterstitialViewModel by pairing a caller-supplied product id with a store repository,
 * a purchase authority and a library catalog taken from providers.
 */
package com.solvolio.store.interstitial;

import com.solvolio.data.store.LogosStoreRepository;
import com.solvolio.data.store.PurchaseAuthority;
import com.solvolio.digitallibrary.ILibraryCatalog;

import dagger.internal.Provider;

public final class InterstitialViewModel_Factory {
  private Provider<LogosStoreRepository> storeRepositoryProvider;

  private Provider<PurchaseAuthority> purchaseAuthorityProvider;

  private Provider<ILibraryCatalog> libraryCatalogProvider;

  /**
   * The product id passes through unchanged. The other three arguments are fetched from their
   * providers on every call, and each call constructs a new view model.
   */
  public InterstitialViewModel get(String productId) {
    return newInstance(productId, storeRepositoryProvider.get(), purchaseAuthorityProvider.get(), libraryCatalogProvider.get());
  }

  public static InterstitialViewModel newInstance(String productId,
      LogosStoreRepository storeRepository, PurchaseAuthority purchaseAuthority,
      ILibraryCatalog libraryCatalog) {
    return new InterstitialViewModel(productId, storeRepository, purchaseAuthority, libraryCatalog);
  }
}
