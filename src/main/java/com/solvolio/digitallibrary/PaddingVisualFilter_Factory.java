/*
 * Dagger factory with no dependencies; each get returns a new PaddingVisualFilter.
 */
package com.solvolio.digitallibrary;

import dagger.internal.Factory;

public final class PaddingVisualFilter_Factory implements Factory<PaddingVisualFilter> {
  @Override
  public PaddingVisualFilter get() {
    return newInstance();
  }

  public static PaddingVisualFilter newInstance() {
    return new PaddingVisualFilter();
  }
}
