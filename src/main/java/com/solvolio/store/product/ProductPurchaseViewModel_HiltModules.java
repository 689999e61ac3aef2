/*
 * Groups two holders that cannot be instantiated: KeyModule returns ProductPurchaseViewModel's
 * fully qualified class name as a string, and BindsModule declares nothing.
 */
package com.solvolio.store.product;

public final class ProductPurchaseViewModel_HiltModules {
    private ProductPurchaseViewModel_HiltModules() {
    }

    public abstract static class BindsModule {
        private BindsModule() {
        }
    }

    public static final class KeyModule {
        public static String provide() {
            return "com.solvolio.store.product.ProductPurchaseViewModel";
        }

        private KeyModule() {
        }
    }
}
