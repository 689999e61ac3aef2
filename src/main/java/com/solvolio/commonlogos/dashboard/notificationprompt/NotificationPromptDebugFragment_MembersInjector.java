/*
 * Fills the injected fields of a NotificationPromptDebugFragment. injectMembers fetches one value
 * from each of three providers and assigns them, in order, to keyValueStore, screenNavigator and
 * notificationRepository. It does this through public static setters that callers can also use one
 * at a time.
 */
package com.solvolio.commonlogos.dashboard.notificationprompt;

import com.solvolio.data.notifications.NotificationRepository;
import com.solvolio.utility.keyvalue.KeyValueStore;
import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class NotificationPromptDebugFragment_MembersInjector implements MembersInjector<NotificationPromptDebugFragment> {
  private final Provider<KeyValueStore> keyValueStoreProvider;

  private final Provider<ScreenNavigator> screenNavigatorProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  public NotificationPromptDebugFragment_MembersInjector(
      Provider<KeyValueStore> keyValueStoreProvider,
      Provider<ScreenNavigator> screenNavigatorProvider,
      Provider<NotificationRepository> notificationRepositoryProvider) {
    this.keyValueStoreProvider = keyValueStoreProvider;
    this.screenNavigatorProvider = screenNavigatorProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
  }

  /**
   * This runs against a fragment that has already been constructed, so these fields are still
   * unset while its constructor runs. Each call pulls fresh values from the providers, and their
   * scoping decides whether those values are shared.
   */
  @Override
  public void injectMembers(NotificationPromptDebugFragment instance) {
    injectKeyValueStore(instance, keyValueStoreProvider.get());
    injectScreenNavigator(instance, screenNavigatorProvider.get());
    injectNotificationRepository(instance, notificationRepositoryProvider.get());
  }

  /**
   * Assigns the field directly, so the fragment's field must be visible from this package rather
   * than private.
   */
  public static void injectKeyValueStore(NotificationPromptDebugFragment instance,
      KeyValueStore keyValueStore) {
    instance.keyValueStore = keyValueStore;
  }

  public static void injectScreenNavigator(NotificationPromptDebugFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }

  public static void injectNotificationRepository(NotificationPromptDebugFragment instance,
      NotificationRepository notificationRepository) {
    instance.notificationRepository = notificationRepository;
  }
}
