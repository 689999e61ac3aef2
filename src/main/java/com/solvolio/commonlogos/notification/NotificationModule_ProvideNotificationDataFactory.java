/*
 * Supplies NotificationData by taking a NotificationDataImpl from its provider and handing it to
 * the module's provideNotificationData.
 */
package com.solvolio.commonlogos.notification;

import com.solvolio.data.notifications.NotificationData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NotificationModule_ProvideNotificationDataFactory implements Factory<NotificationData> {
  private NotificationModule module;

  private Provider<NotificationDataImpl> notificationDataImplProvider;

  @Override
  public NotificationData get() {
    return provideNotificationData(module, notificationDataImplProvider.get());
  }

  public static NotificationData provideNotificationData(NotificationModule instance,
      NotificationDataImpl notificationDataImpl) {
    // If the module method returns null, checkNotNullFromProvides throws instead of returning it,
    // so get never yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationData(notificationDataImpl));
  }
}
