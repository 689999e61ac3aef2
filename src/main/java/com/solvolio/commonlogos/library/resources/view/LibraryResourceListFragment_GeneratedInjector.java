/*
 * Declares the entry point through which a LibraryResourceListFragment has its fields injected.
 */
package com.solvolio.commonlogos.library.resources.view;

public interface LibraryResourceListFragment_GeneratedInjector {
  void injectLibraryResourceListFragment(LibraryResourceListFragment libraryResourceListFragment);
}
