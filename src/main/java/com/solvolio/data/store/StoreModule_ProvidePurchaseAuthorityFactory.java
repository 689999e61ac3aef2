/*
 * Provides PurchaseAuthority through StoreModule.providePurchaseAuthority, passing the
 * GooglePurchaseListener resolved in get(); a null result throws. The BillingClient factory uses
 * the same listener type. Whether both receive one shared listener instance depends on how that
 * listener provider is scoped.
 */
package com.solvolio.data.store;

import com.solvolio.data.store.google.GooglePurchaseListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class StoreModule_ProvidePurchaseAuthorityFactory implements Factory<PurchaseAuthority> {
  private StoreModule module;

  private Provider<GooglePurchaseListener> listenerProvider;

  public StoreModule_ProvidePurchaseAuthorityFactory(StoreModule module,
      Provider<GooglePurchaseListener> listenerProvider) {
    this.module = module;
    this.listenerProvider = listenerProvider;
  }

  @Override
  public PurchaseAuthority get() {
    return providePurchaseAuthority(module, listenerProvider.get());
  }

  public static PurchaseAuthority providePurchaseAuthority(StoreModule instance,
      GooglePurchaseListener listener) {
    return Preconditions.checkNotNullFromProvides(instance.providePurchaseAuthority(listener));
  }
}
