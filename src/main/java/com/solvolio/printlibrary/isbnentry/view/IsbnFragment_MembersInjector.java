/*
 * Fills an IsbnFragment's screen navigator and view model factory. injectMembers reads one value
 * from each provider and passes it to a static setter, which assigns the field.
 */
package com.solvolio.printlibrary.isbnentry.view;

import com.solvolio.printlibrary.isbnentry.viewmodel.IsbnViewModel;
import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class IsbnFragment_MembersInjector implements MembersInjector<IsbnFragment> {
  private Provider<ScreenNavigator> screenNavigatorProvider;

  /**
   * Holds a factory rather than a view model, so the fragment obtains its IsbnViewModel by calling
   * create().
   */
  private Provider<IsbnViewModel.Factory> isbnViewModelFactoryProvider;

  @Override
  public void injectMembers(IsbnFragment instance) {
    // Both setters only assign fields, so this order only decides which provider is queried first.
    injectScreenNavigator(instance, screenNavigatorProvider.get());
    injectIsbnViewModelFactory(instance, isbnViewModelFactoryProvider.get());
  }

  public static void injectScreenNavigator(IsbnFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }

  public static void injectIsbnViewModelFactory(IsbnFragment instance,
      IsbnViewModel.Factory isbnViewModelFactory) {
    instance.isbnViewModelFactory = isbnViewModelFactory;
  }
}
