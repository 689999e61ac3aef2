/*
 * Builds ReadingRemindersOnboardingViewModel instances for Dagger. get resolves the reading plans
 * repository and the IO dispatcher at call time, but it passes the app command provider itself.
 * The view model therefore decides when, and how often, to obtain that command. newInstance takes
 * arguments that are already resolved and calls the constructor.
 */
package com.solvolio.commonlogos.readingplan.notifications;

import com.solvolio.data.readingplans.ReadingPlansRepository;
import com.solvolio.utility.navigation.ReadingPlanManagerAppCommand;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ReadingRemindersOnboardingViewModel_Factory implements Factory<ReadingRemindersOnboardingViewModel> {
  private final Provider<ReadingPlansRepository> readingPlansRepositoryProvider;

  private final Provider<ReadingPlanManagerAppCommand> readingPlanManagerAppCommandProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public ReadingRemindersOnboardingViewModel_Factory(
      Provider<ReadingPlansRepository> readingPlansRepositoryProvider,
      Provider<ReadingPlanManagerAppCommand> readingPlanManagerAppCommandProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.readingPlansRepositoryProvider = readingPlansRepositoryProvider;
    this.readingPlanManagerAppCommandProvider = readingPlanManagerAppCommandProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public ReadingRemindersOnboardingViewModel get() {
    // The middle argument is passed unresolved. It fits newInstance's javax.inject.Provider
    // parameter because the Dagger provider type extends that interface.
    return newInstance(readingPlansRepositoryProvider.get(), readingPlanManagerAppCommandProvider, ioDispatcherProvider.get());
  }

  // Parameter order matches the view model constructor, and arguments are forwarded position by
  // position.
  public static ReadingRemindersOnboardingViewModel newInstance(
      ReadingPlansRepository readingPlansRepository,
      javax.inject.Provider<ReadingPlanManagerAppCommand> readingPlanManagerAppCommand,
      CoroutineDispatcher ioDispatcher) {
    return new ReadingRemindersOnboardingViewModel(readingPlansRepository, readingPlanManagerAppCommand, ioDispatcher);
  }
}
