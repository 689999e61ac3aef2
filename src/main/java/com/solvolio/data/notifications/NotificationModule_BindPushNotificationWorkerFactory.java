package com.solvolio.data.notifications;

import com.solvolio.data.infrastructure.workmanager.WorkSchedule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NotificationModule_BindPushNotificationWorkerFactory implements Factory<WorkSchedule> {
  private NotificationModule module;

  private Provider<PushNotificationWorker.Schedule> scheduleProvider;

  @Override
  public WorkSchedule get() {
    return bindPushNotificationWorker(module, scheduleProvider.get());
  }

  public static WorkSchedule bindPushNotificationWorker(NotificationModule instance,
      PushNotificationWorker.Schedule schedule) {
    return Preconditions.checkNotNullFromProvides(instance.bindPushNotificationWorker(schedule));
  }
}
