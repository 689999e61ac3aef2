/*
 * Builds ReadingPlanUserVisualFilter for Dagger from a ReadingPlanVisualFilter.Factory and a
 * preferences manager, both read from their providers on every get.
 */
package com.solvolio.digitallibrary.visualmarkup.readingplans;

import com.solvolio.digitallibrary.IPreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReadingPlanUserVisualFilter_Factory implements Factory<ReadingPlanUserVisualFilter> {
  private Provider<ReadingPlanVisualFilter.Factory> readingPlansVisualFilterFactoryProvider;

  private Provider<IPreferencesManager> preferencesManagerProvider;

  @Override
  public ReadingPlanUserVisualFilter get() {
    // The user filter receives a factory rather than a filter, so it can create
    // ReadingPlanVisualFilter instances by plan id when it needs them.
    return newInstance(readingPlansVisualFilterFactoryProvider.get(), preferencesManagerProvider.get());
  }

  public static ReadingPlanUserVisualFilter newInstance(
      ReadingPlanVisualFilter.Factory readingPlansVisualFilterFactory,
      IPreferencesManager preferencesManager) {
    return new ReadingPlanUserVisualFilter(readingPlansVisualFilterFactory, preferencesManager);
  }
}
