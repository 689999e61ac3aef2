/*
 * Holds ProductDetailViewModel's fully qualified class name as a string key.
 */
package com.solvolio.store.product;

public final class ProductDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.solvolio.store.product.ProductDetailViewModel";
}
