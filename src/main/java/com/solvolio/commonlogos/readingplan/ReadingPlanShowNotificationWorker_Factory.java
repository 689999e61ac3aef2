/*
 * Builds show-notification workers: the caller passes per-run WorkerParameters, and get() adds a
 * Context, the notification scheduler and the notifier from providers, in that order, before
 * constructing through newInstance.
 */
package com.solvolio.commonlogos.readingplan;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.Provider;

public final class ReadingPlanShowNotificationWorker_Factory {
  private Provider<Context> contextProvider;

  private Provider<ReadingPlanNotificationScheduler> schedulerProvider;

  private Provider<ReadingPlanNotifier> notifierProvider;

  public ReadingPlanShowNotificationWorker get(WorkerParameters workerParams) {
    return newInstance(workerParams, contextProvider.get(), schedulerProvider.get(), notifierProvider.get());
  }

  /**
   * Static form for building a worker when all dependencies are already in hand.
   */
  public static ReadingPlanShowNotificationWorker newInstance(WorkerParameters workerParams,
      Context context, ReadingPlanNotificationScheduler scheduler, ReadingPlanNotifier notifier) {
    return new ReadingPlanShowNotificationWorker(workerParams, context, scheduler, notifier);
  }
}
