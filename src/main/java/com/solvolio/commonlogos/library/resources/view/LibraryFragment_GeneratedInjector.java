/*
 * Declares the entry point through which a LibraryFragment has its fields injected.
 */
package com.solvolio.commonlogos.library.resources.view;

public interface LibraryFragment_GeneratedInjector {
  void injectLibraryFragment(LibraryFragment libraryFragment);
}
