/*
 * Declares the method through which a component injects an IsbnRelatedMatchesFragment's fields.
 */
package com.solvolio.printlibrary.isbnentry.view;

public interface IsbnRelatedMatchesFragment_GeneratedInjector {
  void injectIsbnRelatedMatchesFragment(IsbnRelatedMatchesFragment isbnRelatedMatchesFragment);
}
