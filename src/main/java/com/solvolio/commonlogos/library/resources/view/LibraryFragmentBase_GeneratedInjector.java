/*
 * Declares the entry point through which a LibraryFragmentBase has its fields injected.
 */
package com.solvolio.commonlogos.library.resources.view;

public interface LibraryFragmentBase_GeneratedInjector {
  void injectLibraryFragmentBase(LibraryFragmentBase libraryFragmentBase);
}
