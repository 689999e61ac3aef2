/*
 * Provides PendingPurchasesParams by calling StoreModule.providePendingPurchasesParams, which
 * takes no arguments, and rejects a null result via checkNotNullFromProvides. Nothing is cached
 * here, so each get() calls the module again.
 */
package com.solvolio.data.store;

import com.android.billingclient.api.PendingPurchasesParams;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StoreModule_ProvidePendingPurchasesParamsFactory implements Factory<PendingPurchasesParams> {
  private StoreModule module;

  public StoreModule_ProvidePendingPurchasesParamsFactory(StoreModule module) {
    this.module = module;
  }

  @Override
  public PendingPurchasesParams get() {
    return providePendingPurchasesParams(module);
  }

  public static PendingPurchasesParams providePendingPurchasesParams(StoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePendingPurchasesParams());
  }
}
