/*
 * Declares the method through which a component injects a CatalogFragment's fields.
 */
package com.solvolio.printlibrary.catalog.view;

public interface CatalogFragment_GeneratedInjector {
  void injectCatalogFragment(CatalogFragment catalogFragment);
}
