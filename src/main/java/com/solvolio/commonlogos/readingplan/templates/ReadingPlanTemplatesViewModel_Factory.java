/*
 * Builds a ReadingPlanTemplatesViewModel whose only dependency is the reading-plans repository.
 * get takes one from its provider, and newInstance passes it to the constructor, so each call
 * produces a new view model.
 */
package com.solvolio.commonlogos.readingplan.templates;

import com.solvolio.data.readingplans.ReadingPlansRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReadingPlanTemplatesViewModel_Factory implements Factory<ReadingPlanTemplatesViewModel> {
  private Provider<ReadingPlansRepository> readingPlansRepositoryProvider;

  @Override
  public ReadingPlanTemplatesViewModel get() {
    return newInstance(readingPlansRepositoryProvider.get());
  }

  public static ReadingPlanTemplatesViewModel newInstance(
      ReadingPlansRepository readingPlansRepository) {
    return new ReadingPlanTemplatesViewModel(readingPlansRepository);
  }
}
