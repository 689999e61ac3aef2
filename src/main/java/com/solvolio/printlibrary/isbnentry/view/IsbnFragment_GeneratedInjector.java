/*
 * Declares the method through which a component injects an IsbnFragment's fields.
 */
package com.solvolio.printlibrary.isbnentry.view;

public interface IsbnFragment_GeneratedInjector {
  void injectIsbnFragment(IsbnFragment isbnFragment);
}
