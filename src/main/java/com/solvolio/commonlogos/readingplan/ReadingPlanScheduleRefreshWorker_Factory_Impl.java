/*
 * Adapts the refresh worker's Factory interface to the delegate factory by forwarding create
 * calls.
 */
package com.solvolio.commonlogos.readingplan;

import androidx.work.WorkerParameters;

public final class ReadingPlanScheduleRefreshWorker_Factory_Impl implements ReadingPlanScheduleRefreshWorker.Factory {
  private ReadingPlanScheduleRefreshWorker_Factory delegateFactory;

  @Override
  public ReadingPlanScheduleRefreshWorker create(WorkerParameters workerParams) {
    // Adds nothing; parameters pass straight through.
    return delegateFactory.get(workerParams);
  }
}
