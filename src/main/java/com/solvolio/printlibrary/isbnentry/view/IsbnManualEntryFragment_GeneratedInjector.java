/*
 * Declares the method through which a component injects an IsbnManualEntryFragment's fields.
 */
package com.solvolio.printlibrary.isbnentry.view;

public interface IsbnManualEntryFragment_GeneratedInjector {
  void injectIsbnManualEntryFragment(IsbnManualEntryFragment isbnManualEntryFragment);
}
