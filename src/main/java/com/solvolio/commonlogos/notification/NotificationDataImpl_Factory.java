/*
 * Builds NotificationDataImpl objects. Each get call asks both providers for a Moshi and an
 * AppStoreRepository, then passes them to newInstance. Callers that already hold both objects can
 * call newInstance directly.
 */
package com.solvolio.commonlogos.notification;

import com.solvolio.data.store.AppStoreRepository;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NotificationDataImpl_Factory implements Factory<NotificationDataImpl> {
  private Provider<Moshi> moshiProvider;

  private Provider<AppStoreRepository> appStoreRepositoryProvider;

  @Override
  public NotificationDataImpl get() {
    return newInstance(moshiProvider.get(), appStoreRepositoryProvider.get());
  }

  public static NotificationDataImpl newInstance(Moshi moshi, AppStoreRepository appStoreRepository) {
    return new NotificationDataImpl(moshi, appStoreRepository);
  }
}
