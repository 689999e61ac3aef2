/*
 * Supplies a PurchaseProcessor by asking the held StoreModule for one. The GooglePurchaseListener
 * it passes in is pulled from listenerProvider on each get call.
 */
package com.solvolio.data.store;

import com.solvolio.data.store.google.GooglePurchaseListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class StoreModule_ProvidePurchaseProcessorFactory implements Factory<PurchaseProcessor> {
  private StoreModule module;

  private Provider<GooglePurchaseListener> listenerProvider;

  @Override
  public PurchaseProcessor get() {
    return providePurchaseProcessor(module, listenerProvider.get());
  }

  public static PurchaseProcessor providePurchaseProcessor(StoreModule instance,
      GooglePurchaseListener listener) {
    // checkNotNullFromProvides rejects a null result from the module method instead of handing it
    // on.
    return Preconditions.checkNotNullFromProvides(instance.providePurchaseProcessor(listener));
  }
}
