/*
 * Builds a NextReadingCalculator for Dagger. get pulls one value from each of the repository,
 * resource-helper and preferences providers and hands them to newInstance, which calls the
 * constructor with them in that order.
 */
package com.solvolio.commonlogos.readingplan.presenter;

import com.solvolio.data.readingplans.ReadingPlansRepository;
import com.solvolio.digitallibrary.IOpenResourceHelper;
import com.solvolio.digitallibrary.IPreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NextReadingCalculator_Factory implements Factory<NextReadingCalculator> {
  private Provider<ReadingPlansRepository> readingPlansRepositoryProvider;

  private Provider<IOpenResourceHelper> openResourceHelperProvider;

  private Provider<IPreferencesManager> preferencesManagerProvider;

  @Override
  public NextReadingCalculator get() {
    return newInstance(readingPlansRepositoryProvider.get(), openResourceHelperProvider.get(), preferencesManagerProvider.get());
  }

  /**
   * Lets a caller that already holds all three dependencies build the calculator directly, without
   * going through providers.
   */
  public static NextReadingCalculator newInstance(
      ReadingPlansRepository readingPlansRepository, IOpenResourceHelper openResourceHelper,
      IPreferencesManager preferencesManager) {
    return new NextReadingCalculator(readingPlansRepository, openResourceHelper, preferencesManager);
  }
}
