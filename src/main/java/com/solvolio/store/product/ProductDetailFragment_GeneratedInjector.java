/*
 * Declares the method a component calls to inject a ProductDetailFragment.
 */
package com.solvolio.store.product;

public interface ProductDetailFragment_GeneratedInjector {
  void injectProductDetailFragment(ProductDetailFragment productDetailFragment);
}
