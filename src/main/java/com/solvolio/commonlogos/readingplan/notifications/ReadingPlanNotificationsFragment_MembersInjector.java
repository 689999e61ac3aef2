/*
 * Fills four fields of a ReadingPlanNotificationsFragment from Dagger providers. The constructor
 * stores one provider per dependency. injectMembers then asks each provider for a value and hands
 * it to a static setter, which writes it straight into the fragment's field. The static setters
 * can also be called on their own to set a single field without any providers.
 */
package com.solvolio.commonlogos.readingplan.notifications;

import com.solvolio.data.notifications.NotificationRepository;
import com.solvolio.utility.android.display.Display;
import com.solvolio.utility.keyvalue.KeyValueStore;
import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "SuppressWarnings",
    "deprecation"
})
public final class ReadingPlanNotificationsFragment_MembersInjector implements MembersInjector<ReadingPlanNotificationsFragment> {
  // Providers are kept instead of values, so each injectMembers call asks them again. Whether that
  // yields a new or a shared object depends on how the binding is scoped.
  private final Provider<ScreenNavigator> screenNavigatorProvider;

  private final Provider<Display> displayProvider;

  private final Provider<KeyValueStore> keyValueStoreProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  public ReadingPlanNotificationsFragment_MembersInjector(
      Provider<ScreenNavigator> screenNavigatorProvider, Provider<Display> displayProvider,
      Provider<KeyValueStore> keyValueStoreProvider,
      Provider<NotificationRepository> notificationRepositoryProvider) {
    this.screenNavigatorProvider = screenNavigatorProvider;
    this.displayProvider = displayProvider;
    this.keyValueStoreProvider = keyValueStoreProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
  }

  @Override
  public void injectMembers(ReadingPlanNotificationsFragment instance) {
    injectScreenNavigator(instance, screenNavigatorProvider.get());
    injectDisplay(instance, displayProvider.get());
    injectKeyValueStore(instance, keyValueStoreProvider.get());
    injectNotificationRepository(instance, notificationRepositoryProvider.get());
  }

  // Assigns the field directly, so the fragment's field must be visible to this package and not
  // private.
  public static void injectDisplay(ReadingPlanNotificationsFragment instance, Display display) {
    instance.display = display;
  }

  public static void injectKeyValueStore(ReadingPlanNotificationsFragment instance,
      KeyValueStore keyValueStore) {
    instance.keyValueStore = keyValueStore;
  }

  public static void injectNotificationRepository(ReadingPlanNotificationsFragment instance,
      NotificationRepository notificationRepository) {
    instance.notificationRepository = notificationRepository;
  }

  public static void injectScreenNavigator(ReadingPlanNotificationsFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }
}
