/*
 * Creates a NotificationCenterViewModel on every get call. It asks the provider for a
 * NotificationRepository each time and passes it to the constructor through newInstance.
 */
package com.solvolio.commonlogos.notifications;

import com.solvolio.data.notifications.NotificationRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NotificationCenterViewModel_Factory implements Factory<NotificationCenterViewModel> {
  private Provider<NotificationRepository> notificationRepositoryProvider;

  @Override
  public NotificationCenterViewModel get() {
    return newInstance(notificationRepositoryProvider.get());
  }

  public static NotificationCenterViewModel newInstance(
      NotificationRepository notificationRepository) {
    // Callers that already hold a repository can use this without a provider.
    return new NotificationCenterViewModel(notificationRepository);
  }
}
