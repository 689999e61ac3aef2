/*
 * Builds a ReadingPlanResourceViewModel from four dependencies. get draws one value from each
 * provider, including a NextReadingCalculator (the type NextReadingCalculator_Factory builds), and
 * passes them to newInstance, which calls the constructor.
 */
package com.solvolio.commonlogos.readingplan.resource;

import com.solvolio.commonlogos.history.IHistoryManager;
import com.solvolio.commonlogos.readingplan.presenter.NextReadingCalculator;
import com.solvolio.data.readingplans.ReadingPlansRepository;
import com.solvolio.digitallibrary.IOpenResourceHelper;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReadingPlanResourceViewModel_Factory implements Factory<ReadingPlanResourceViewModel> {
  private Provider<ReadingPlansRepository> readingPlansRepositoryProvider;

  private Provider<IOpenResourceHelper> openResourceHelperProvider;

  private Provider<IHistoryManager> historyManagerProvider;

  private Provider<NextReadingCalculator> nextReadingCalculatorProvider;

  @Override
  public ReadingPlanResourceViewModel get() {
    // Nothing here caches the result, so every get call constructs a new view model and reads
    // every provider again.
    return newInstance(readingPlansRepositoryProvider.get(), openResourceHelperProvider.get(), historyManagerProvider.get(), nextReadingCalculatorProvider.get());
  }

  /**
   * Lets a caller that already holds the repository, resource helper, history manager and
   * calculator build the view model directly, bypassing the providers.
   */
  public static ReadingPlanResourceViewModel newInstance(
      ReadingPlansRepository readingPlansRepository, IOpenResourceHelper openResourceHelper,
      IHistoryManager historyManager, NextReadingCalculator nextReadingCalculator) {
    return new ReadingPlanResourceViewModel(readingPlansRepository, openResourceHelper, historyManager, nextReadingCalculator);
  }
}
