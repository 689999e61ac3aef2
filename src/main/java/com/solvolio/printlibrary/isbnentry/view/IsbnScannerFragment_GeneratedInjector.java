/*
 * Declares the method through which a component injects an IsbnScannerFragment's fields.
 */
package com.solvolio.printlibrary.isbnentry.view;

public interface IsbnScannerFragment_GeneratedInjector {
  void injectIsbnScannerFragment(IsbnScannerFragment isbnScannerFragment);
}
