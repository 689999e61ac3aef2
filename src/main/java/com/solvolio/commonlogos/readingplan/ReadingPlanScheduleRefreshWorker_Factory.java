/*
 * Builds refresh workers by combining caller-supplied WorkerParameters with a Context and a
 * scheduler drawn from providers.
 */
package com.solvolio.commonlogos.readingplan;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.Provider;

public final class ReadingPlanScheduleRefreshWorker_Factory {
  private Provider<Context> contextProvider;

  private Provider<ReadingPlanNotificationScheduler> schedulerProvider;

  /**
   * WorkerParameters arrive as an argument rather than from a provider because they differ for
   * each work run.
   */
  public ReadingPlanScheduleRefreshWorker get(WorkerParameters workerParams) {
    return newInstance(workerParams, contextProvider.get(), schedulerProvider.get());
  }

  public static ReadingPlanScheduleRefreshWorker newInstance(WorkerParameters workerParams,
      Context context, ReadingPlanNotificationScheduler scheduler) {
    return new ReadingPlanScheduleRefreshWorker(workerParams, context, scheduler);
  }
}
