/*
 * Groups the Hilt module types for ProductDetailViewModel. Both nested classes have private
 * constructors, and KeyModule.provide returns a constant true.
 */
package com.solvolio.store.product;

public final class ProductDetailViewModel_HiltModules {
  private ProductDetailViewModel_HiltModules() {
  }

  public static abstract class BindsModule {
    private BindsModule() {
    }
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
