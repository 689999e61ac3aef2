package com.solvolio.digitallibrary.resource.picker.parallel;

import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.MembersInjector;

public final class ParallelBooksPickerFragment_MembersInjector implements MembersInjector<ParallelBooksPickerFragment> {
  /**
   * Receives the assisted factory rather than a view model. The fragment must supply navigation
   * arguments itself whenever it creates one.
   */
  public static void injectViewModelFactory(ParallelBooksPickerFragment instance,
      ParallelBooksPickerViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectScreenNavigator(ParallelBooksPickerFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }
}
