/*
 * Declares the one method that sets up a LibraryMainFragment's injected fields.
 */
package com.solvolio.commonlogos.library.view;

public interface LibraryMainFragment_GeneratedInjector {
    void injectLibraryMainFragment(LibraryMainFragment libraryMainFragment);
}
