/*
 * Declares the method a component calls to inject a ProductSeeInsideFragment.
 */
package com.solvolio.store.product;

public interface ProductSeeInsideFragment_GeneratedInjector {
  void injectProductSeeInsideFragment(ProductSeeInsideFragment productSeeInsideFragment);
}
