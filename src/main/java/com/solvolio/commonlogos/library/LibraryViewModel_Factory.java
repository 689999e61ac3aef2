/*
 * Dagger factory for LibraryViewModel: get delegates to newInstance, which builds a new instance
 * with the no-argument constructor on every call.
 */
package com.solvolio.commonlogos.library;

import dagger.internal.Factory;

public final class LibraryViewModel_Factory implements Factory<LibraryViewModel> {
  @Override
  public LibraryViewModel get() {
    return newInstance();
  }

  public static LibraryViewModel newInstance() {
    return new LibraryViewModel();
  }
}
