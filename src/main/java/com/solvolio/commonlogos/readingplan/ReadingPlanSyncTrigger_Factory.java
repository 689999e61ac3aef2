/*
 * Creates ReadingPlanSyncTrigger objects from a sync manager and an I/O coroutine dispatcher, both
 * resolved from providers on each get() and passed to the constructor via newInstance.
 */
package com.solvolio.commonlogos.readingplan;

import com.solvolio.data.sync.client.SyncManagerBase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ReadingPlanSyncTrigger_Factory implements Factory<ReadingPlanSyncTrigger> {
  private Provider<SyncManagerBase> syncManagerProvider;

  private Provider<CoroutineDispatcher> ioDispatcherProvider;

  @Override
  public ReadingPlanSyncTrigger get() {
    return newInstance(syncManagerProvider.get(), ioDispatcherProvider.get());
  }

  /**
   * Static path for direct construction with explicit arguments.
   */
  public static ReadingPlanSyncTrigger newInstance(SyncManagerBase syncManager,
      CoroutineDispatcher ioDispatcher) {
    return new ReadingPlanSyncTrigger(syncManager, ioDispatcher);
  }
}
