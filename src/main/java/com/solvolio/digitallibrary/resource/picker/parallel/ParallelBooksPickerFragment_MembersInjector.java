/*
 * Fills a ParallelBooksPickerFragment's viewModelFactory and screenNavigator fields. injectMembers
 * takes one value from each provider and writes it through a static setter. The fragment receives
 * a factory rather than a view model because building that view model needs a
 * ParallelBooksArguments value supplied at create time.
 */
package com.solvolio.digitallibrary.resource.picker.parallel;

import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class ParallelBooksPickerFragment_MembersInjector implements MembersInjector<ParallelBooksPickerFragment> {
  private Provider<ParallelBooksPickerViewModel.Factory> viewModelFactoryProvider;

  private Provider<ScreenNavigator> screenNavigatorProvider;

  @Override
  public void injectMembers(ParallelBooksPickerFragment instance) {
    // Neither setter reads the other's field, so the order of these two calls has no effect on the
    // result.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectScreenNavigator(instance, screenNavigatorProvider.get());
  }

  public static void injectViewModelFactory(ParallelBooksPickerFragment instance,
      ParallelBooksPickerViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectScreenNavigator(ParallelBooksPickerFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }
}
