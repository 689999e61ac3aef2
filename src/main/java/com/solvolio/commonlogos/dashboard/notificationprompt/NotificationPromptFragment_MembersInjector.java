/*
 * Fills the injected fields of a NotificationPromptFragment. injectMembers takes one value each
 * from the Display, KeyValueStore and ScreenNavigator providers and writes them in that order. It
 * uses static setters that callers may also call individually.
 */
package com.solvolio.commonlogos.dashboard.notificationprompt;

import com.solvolio.utility.android.display.Display;
import com.solvolio.utility.keyvalue.KeyValueStore;
import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class NotificationPromptFragment_MembersInjector implements MembersInjector<NotificationPromptFragment> {
  private final Provider<Display> displayProvider;

  private final Provider<KeyValueStore> keyValueStoreProvider;

  private final Provider<ScreenNavigator> screenNavigatorProvider;

  public NotificationPromptFragment_MembersInjector(Provider<Display> displayProvider,
      Provider<KeyValueStore> keyValueStoreProvider,
      Provider<ScreenNavigator> screenNavigatorProvider) {
    this.displayProvider = displayProvider;
    this.keyValueStoreProvider = keyValueStoreProvider;
    this.screenNavigatorProvider = screenNavigatorProvider;
  }

  /**
   * Only sets fields on an existing instance, so nothing injected here is available while the
   * fragment's constructor runs.
   */
  @Override
  public void injectMembers(NotificationPromptFragment instance) {
    injectDisplay(instance, displayProvider.get());
    injectKeyValueStore(instance, keyValueStoreProvider.get());
    injectScreenNavigator(instance, screenNavigatorProvider.get());
  }

  /**
   * Direct field assignment, so display must be non-private and visible from this package; the
   * same holds for the other two setters.
   */
  public static void injectDisplay(NotificationPromptFragment instance, Display display) {
    instance.display = display;
  }

  public static void injectKeyValueStore(NotificationPromptFragment instance,
      KeyValueStore keyValueStore) {
    instance.keyValueStore = keyValueStore;
  }

  public static void injectScreenNavigator(NotificationPromptFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }
}
