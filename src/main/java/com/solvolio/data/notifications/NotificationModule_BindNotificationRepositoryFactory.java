package com.solvolio.data.notifications;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NotificationModule_BindNotificationRepositoryFactory implements Factory<NotificationRepository> {
  private NotificationModule module;

  private Provider<NotificationRepo> repoProvider;

  @Override
  public NotificationRepository get() {
    return bindNotificationRepository(module, repoProvider.get());
  }

  public static NotificationRepository bindNotificationRepository(NotificationModule instance,
      NotificationRepo repo) {
    return Preconditions.checkNotNullFromProvides(instance.bindNotificationRepository(repo));
  }
}
