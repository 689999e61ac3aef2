/*
 * Provides ContentInsetsViewModel through Dagger's Factory; each get() call constructs a new
 * instance with no arguments.
 */
package com.solvolio.main;

import dagger.internal.Factory;

public final class ContentInsetsViewModel_Factory implements Factory<ContentInsetsViewModel> {
  @Override
  public ContentInsetsViewModel get() {
    return newInstance();
  }

  public static ContentInsetsViewModel newInstance() {
    return new ContentInsetsViewModel();
  }
}
