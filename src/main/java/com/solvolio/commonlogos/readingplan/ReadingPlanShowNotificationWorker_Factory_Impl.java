/*
 * Implements the show-notification worker's Factory by handing each create call to the delegate
 * factory.
 */
package com.solvolio.commonlogos.readingplan;

import androidx.work.WorkerParameters;

public final class ReadingPlanShowNotificationWorker_Factory_Impl implements ReadingPlanShowNotificationWorker.Factory {
  private ReadingPlanShowNotificationWorker_Factory delegateFactory;

  @Override
  public ReadingPlanShowNotificationWorker create(WorkerParameters workerParams) {
    // Pure forwarding, with no caching or checks.
    return delegateFactory.get(workerParams);
  }
}
