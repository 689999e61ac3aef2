/*
 * Builds a new ProductPurchaseView from the Context its provider returns. newInstance lets callers
 * pass a Context directly.
 */
package com.solvolio.store.product;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ProductPurchaseView_Factory implements Factory<ProductPurchaseView> {
  private Provider<Context> contextProvider;

  @Override
  public ProductPurchaseView get() {
    return newInstance(contextProvider.get());
  }

  public static ProductPurchaseView newInstance(Context context) {
    return new ProductPurchaseView(context);
  }
}
