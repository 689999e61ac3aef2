/*
 * Fills a MainVisualCopyModalFragment's injected fields once the fragment already exists.
 * injectMembers resolves a ScreenNavigator from the provider and hands it to the static
 * injectScreenNavigator, which writes it into the fragment.
 */
package com.solvolio.commonlogos.visualcopy.view;

import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MainVisualCopyModalFragment_MembersInjector implements MembersInjector<MainVisualCopyModalFragment> {
  private final Provider<ScreenNavigator> screenNavigatorProvider;

  public MainVisualCopyModalFragment_MembersInjector(Provider<ScreenNavigator> screenNavigatorProvider) {
    this.screenNavigatorProvider = screenNavigatorProvider;
  }

  @Override
  public void injectMembers(MainVisualCopyModalFragment instance) {
    injectScreenNavigator(instance, screenNavigatorProvider.get());
  }


  public static void injectScreenNavigator(MainVisualCopyModalFragment instance,
      ScreenNavigator screenNavigator) {
    // The field is assigned directly, so screenNavigator on the fragment must stay visible from
    // this package and cannot be private.
    instance.screenNavigator = screenNavigator;
  }
}
