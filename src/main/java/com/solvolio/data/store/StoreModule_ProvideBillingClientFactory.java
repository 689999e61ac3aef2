/*
 * Obtains the BillingClient by calling StoreModule.provideBillingClient with a context, a
 * GooglePurchaseListener and PendingPurchasesParams, all resolved from providers when get() runs.
 * The module method decides how the client is configured from these three values. This factory
 * only gathers the arguments and checks the result.
 */
package com.solvolio.data.store;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PendingPurchasesParams;
import com.solvolio.data.store.google.GooglePurchaseListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class StoreModule_ProvideBillingClientFactory implements Factory<BillingClient> {
  private StoreModule module;

  private Provider<Context> contextProvider;

  private Provider<GooglePurchaseListener> listenerProvider;

  private Provider<PendingPurchasesParams> pendingPurchasesParamsProvider;

  public StoreModule_ProvideBillingClientFactory(StoreModule module,
      Provider<Context> contextProvider, Provider<GooglePurchaseListener> listenerProvider,
      Provider<PendingPurchasesParams> pendingPurchasesParamsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.listenerProvider = listenerProvider;
    this.pendingPurchasesParamsProvider = pendingPurchasesParamsProvider;
  }

  @Override
  public BillingClient get() {
    return provideBillingClient(module, contextProvider.get(), listenerProvider.get(), pendingPurchasesParamsProvider.get());
  }

  public static BillingClient provideBillingClient(StoreModule instance, Context context,
      GooglePurchaseListener listener, PendingPurchasesParams pendingPurchasesParams) {
    // A null return from the module method makes checkNotNullFromProvides throw, instead of
    // passing a null BillingClient to dependents.
    return Preconditions.checkNotNullFromProvides(instance.provideBillingClient(context, listener, pendingPurchasesParams));
  }
}
