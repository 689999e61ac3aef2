/*
 * Declares the method through which a component injects a PrintLibraryFragment's fields.
 */
package com.solvolio.printlibrary;

public interface PrintLibraryFragment_GeneratedInjector {
  void injectPrintLibraryFragment(PrintLibraryFragment printLibraryFragment);
}
