/*
 * Dagger factory: get passes the stored provider to the static newInstance, which builds a new
 * PaddingUserVisualFilter each time.
 */
package com.solvolio.digitallibrary;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PaddingUserVisualFilter_Factory implements Factory<PaddingUserVisualFilter> {
  private Provider<PaddingVisualFilter> paddingVisualFilterProvider;

  @Override
  public PaddingUserVisualFilter get() {
    return newInstance(paddingVisualFilterProvider);
  }

  /**
   * Static, so it can build a filter without a factory instance.
   */
  public static PaddingUserVisualFilter newInstance(
      javax.inject.Provider<PaddingVisualFilter> paddingVisualFilterProvider) {
    return new PaddingUserVisualFilter(paddingVisualFilterProvider);
  }
}
