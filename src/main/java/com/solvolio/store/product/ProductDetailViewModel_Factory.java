/*
 * Builds a ProductDetailViewModel from four providers: a store repository, a purchase authority, a
 * library catalog and an orders service. It also offers a static newInstance for direct
 * construction.
 */
package com.solvolio.store.product;

import com.solvolio.data.network.ordersservice.IOrdersService;
import com.solvolio.data.store.LogosStoreRepository;
import com.solvolio.data.store.PurchaseAuthority;
import com.solvolio.digitallibrary.ILibraryCatalog;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ProductDetailViewModel_Factory implements Factory<ProductDetailViewModel> {
  private Provider<LogosStoreRepository> productRepositoryProvider;

  private Provider<PurchaseAuthority> purchaseAuthorityProvider;

  private Provider<ILibraryCatalog> libraryCatalogProvider;

  private Provider<IOrdersService> ordersServiceProvider;

  @Override
  public ProductDetailViewModel get() {
    // Every call draws fresh values from all four providers and returns a newly constructed view
    // model. Whether the dependencies are shared depends on their bindings.
    return newInstance(productRepositoryProvider.get(), purchaseAuthorityProvider.get(), libraryCatalogProvider.get(), ordersServiceProvider.get());
  }

  /**
   * The argument order here must match the ProductDetailViewModel constructor, since the values
   * are passed positionally.
   */
  public static ProductDetailViewModel newInstance(LogosStoreRepository productRepository,
      PurchaseAuthority purchaseAuthority, ILibraryCatalog libraryCatalog,
      IOrdersService ordersService) {
    return new ProductDetailViewModel(productRepository, purchaseAuthority, libraryCatalog, ordersService);
  }
}
