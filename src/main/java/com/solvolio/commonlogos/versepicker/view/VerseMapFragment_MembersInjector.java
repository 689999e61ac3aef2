/*
 * Injects VerseMapFragment's keyValueStore and screenNavigator fields. Both Providers are kept
 * from construction; injectMembers reads the key-value store first and the screen navigator
 * second, one get() each per call, and passes each value to a static setter that writes the field
 * directly. The setters also work on their own when the values are already at hand.
 */
package com.solvolio.commonlogos.versepicker.view;

import com.solvolio.utility.keyvalue.KeyValueStore;
import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class VerseMapFragment_MembersInjector implements MembersInjector<VerseMapFragment> {
  private final Provider<KeyValueStore> keyValueStoreProvider;

  private final Provider<ScreenNavigator> screenNavigatorProvider;

  public VerseMapFragment_MembersInjector(Provider<KeyValueStore> keyValueStoreProvider,
      Provider<ScreenNavigator> screenNavigatorProvider) {
    this.keyValueStoreProvider = keyValueStoreProvider;
    this.screenNavigatorProvider = screenNavigatorProvider;
  }

  @Override
  public void injectMembers(VerseMapFragment instance) {
    injectKeyValueStore(instance, keyValueStoreProvider.get());
    injectScreenNavigator(instance, screenNavigatorProvider.get());
  }

  public static void injectKeyValueStore(VerseMapFragment instance, KeyValueStore keyValueStore) {
    instance.keyValueStore = keyValueStore;
  }

  public static void injectScreenNavigator(VerseMapFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }
}
