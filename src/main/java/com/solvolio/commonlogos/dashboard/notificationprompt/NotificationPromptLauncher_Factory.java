/*
 * Creates NotificationPromptLauncher instances for injection. The constructor stores five
 * Providers: for the Context, CoroutineDispatcher, NotificationRepository, KeyValueStore and
 * ScreenNavigator. get fetches one value from each and passes them to newInstance, which forwards
 * them by position to the launcher's constructor.
 */
package com.solvolio.commonlogos.dashboard.notificationprompt;

import android.content.Context;

import com.solvolio.data.notifications.NotificationRepository;
import com.solvolio.utility.keyvalue.KeyValueStore;
import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class NotificationPromptLauncher_Factory implements Factory<NotificationPromptLauncher> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<KeyValueStore> keyValueStoreProvider;

  private final Provider<ScreenNavigator> screenNavigatorProvider;

  public NotificationPromptLauncher_Factory(Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<KeyValueStore> keyValueStoreProvider,
      Provider<ScreenNavigator> screenNavigatorProvider) {
    this.contextProvider = contextProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.keyValueStoreProvider = keyValueStoreProvider;
    this.screenNavigatorProvider = screenNavigatorProvider;
  }

  @Override
  public NotificationPromptLauncher get() {
    // Each get call fetches from every provider and builds a new launcher. The argument order must
    // match newInstance's parameters, which mirror the constructor.
    return newInstance(contextProvider.get(), dispatcherProvider.get(), notificationRepositoryProvider.get(), keyValueStoreProvider.get(), screenNavigatorProvider.get());
  }

  /**
   * Static, so a launcher can be built from values that are already resolved without going through
   * any Provider. The parameter order is the same as the constructor's.
   */
  public static NotificationPromptLauncher newInstance(Context context,
      CoroutineDispatcher dispatcher, NotificationRepository notificationRepository,
      KeyValueStore keyValueStore, ScreenNavigator screenNavigator) {
    return new NotificationPromptLauncher(context, dispatcher, notificationRepository, keyValueStore, screenNavigator);
  }
}
