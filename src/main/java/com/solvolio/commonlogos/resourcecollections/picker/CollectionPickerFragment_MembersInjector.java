/*
 * Fills the two injectable fields of a CollectionPickerFragment, a Moshi and a ScreenNavigator.
 * The constructor keeps one provider per dependency; injectMembers asks each provider for a value
 * at call time and hands it to the matching static setter, which assigns the fragment's field
 * directly. The static setters can also be called with explicit values, skipping the providers.
 */
package com.solvolio.commonlogos.resourcecollections.picker;

import com.solvolio.utility.navigation.ScreenNavigator;
import com.squareup.moshi.Moshi;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CollectionPickerFragment_MembersInjector implements MembersInjector<CollectionPickerFragment> {
  private final Provider<Moshi> moshiProvider;

  private final Provider<ScreenNavigator> screenNavigatorProvider;

  public CollectionPickerFragment_MembersInjector(Provider<Moshi> moshiProvider,
      Provider<ScreenNavigator> screenNavigatorProvider) {
    this.moshiProvider = moshiProvider;
    this.screenNavigatorProvider = screenNavigatorProvider;
  }

  @Override
  public void injectMembers(CollectionPickerFragment instance) {
    injectMoshi(instance, moshiProvider.get());
    injectScreenNavigator(instance, screenNavigatorProvider.get());
  }

  public static void injectMoshi(CollectionPickerFragment instance, Moshi moshi) {
    instance.moshi = moshi;
  }

  public static void injectScreenNavigator(CollectionPickerFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }
}
