/*
 * Populates a PrayersMainFragment with three collaborators: a ScreenNavigator, a HistoryRepository
 * and an IHistoryItemLoaderManager. Each comes from its own Dagger provider held in a field, and
 * injectMembers assigns them in that order through static helpers that write the fragment's fields
 * directly.
 */
package com.solvolio.commonlogos.prayers.view;

import com.solvolio.commonlogos.reading.IHistoryItemLoaderManager;
import com.solvolio.data.history.HistoryRepository;
import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class PrayersMainFragment_MembersInjector implements MembersInjector<PrayersMainFragment> {
  private Provider<ScreenNavigator> screenNavigatorProvider;

  private Provider<HistoryRepository> historyRepositoryProvider;

  private Provider<IHistoryItemLoaderManager> historyItemLoaderManagerProvider;

  public PrayersMainFragment_MembersInjector(Provider<ScreenNavigator> screenNavigatorProvider,
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<IHistoryItemLoaderManager> historyItemLoaderManagerProvider) {
    this.screenNavigatorProvider = screenNavigatorProvider;
    this.historyRepositoryProvider = historyRepositoryProvider;
    this.historyItemLoaderManagerProvider = historyItemLoaderManagerProvider;
  }

  @Override
  public void injectMembers(PrayersMainFragment instance) {
    // Each provider is asked once per call, so injecting the same fragment twice replaces all
    // three fields with whatever the providers return next.
    injectScreenNavigator(instance, screenNavigatorProvider.get());
    injectHistoryRepository(instance, historyRepositoryProvider.get());
    injectHistoryItemLoaderManager(instance, historyItemLoaderManagerProvider.get());
  }

  /**
   * None of the three static setters checks for null; a null argument is simply stored in the
   * field.
   */
  public static void injectScreenNavigator(PrayersMainFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }

  public static void injectHistoryRepository(PrayersMainFragment instance,
      HistoryRepository historyRepository) {
    instance.historyRepository = historyRepository;
  }

  public static void injectHistoryItemLoaderManager(PrayersMainFragment instance,
      IHistoryItemLoaderManager historyItemLoaderManager) {
    instance.historyItemLoaderManager = historyItemLoaderManager;
  }
}
