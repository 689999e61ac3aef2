/*
 * Adapts the delegate factory to the AppMessagesCacheWorker.Factory interface, so
 * create(WorkerParameters) forwards unchanged to AppMessagesCacheWorker_Factory.get.
 */
package com.solvolio.data.dashboard;

import androidx.work.WorkerParameters;

public final class AppMessagesCacheWorker_Factory_Impl implements AppMessagesCacheWorker.Factory {
  private final AppMessagesCacheWorker_Factory delegateFactory;

  AppMessagesCacheWorker_Factory_Impl(AppMessagesCacheWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public AppMessagesCacheWorker create(WorkerParameters appParams) {
    return delegateFactory.get(appParams);
  }
}
