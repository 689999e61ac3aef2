/*
 * Supplies the view model key string from KeyModule, and Dagger's checkNotNullFromProvides raises
 * an error if that method ever returns null.
 */
package com.solvolio.store.product;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ProductPurchaseViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
    @Override
    public String get() {
        return provide();
    }

    public static String provide() {
        return Preconditions.checkNotNullFromProvides(ProductPurchaseViewModel_HiltModules.KeyModule.provide());
    }
}
