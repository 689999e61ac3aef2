/*
 * Fills the two injectable fields of a SearchKindFragment. injectMembers draws one presenter
 * factory and one screen navigator from the providers stored at construction, and passes each to a
 * public static setter that writes the field directly. The setters can also be called alone with
 * caller-chosen values. They store whatever they are given, null included, so the fragment's
 * fields must stay visible within this package.
 */
package com.solvolio.commonlogos.search.searchkind;

import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SearchKindFragment_MembersInjector implements MembersInjector<SearchKindFragment> {
  private final Provider<SearchKindPresenter.Factory> presenterFactoryProvider;

  private final Provider<ScreenNavigator> screenNavigatorProvider;

  public SearchKindFragment_MembersInjector(
      Provider<SearchKindPresenter.Factory> presenterFactoryProvider,
      Provider<ScreenNavigator> screenNavigatorProvider) {
    this.presenterFactoryProvider = presenterFactoryProvider;
    this.screenNavigatorProvider = screenNavigatorProvider;
  }

  @Override
  public void injectMembers(SearchKindFragment instance) {
    // The presenter factory is assigned first, so if the navigator provider throws, the fragment
    // keeps the new factory and its old navigator value.
    injectPresenterFactory(instance, presenterFactoryProvider.get());
    injectScreenNavigator(instance, screenNavigatorProvider.get());
  }

  public static void injectPresenterFactory(SearchKindFragment instance,
      SearchKindPresenter.Factory presenterFactory) {
    instance.presenterFactory = presenterFactory;
  }

  public static void injectScreenNavigator(SearchKindFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }
}
