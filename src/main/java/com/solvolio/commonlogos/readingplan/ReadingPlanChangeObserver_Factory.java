/*
 * Builds ReadingPlanChangeObserver objects by pulling a repository, a Context and a sync manager
 * from their providers and passing them to the constructor.
 */
package com.solvolio.commonlogos.readingplan;

import android.content.Context;

import com.solvolio.data.readingplans.ReadingPlansRepository;
import com.solvolio.data.sync.client.SyncManagerBase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReadingPlanChangeObserver_Factory implements Factory<ReadingPlanChangeObserver> {
  private Provider<ReadingPlansRepository> readingPlansRepositoryProvider;

  private Provider<Context> contextProvider;

  private Provider<SyncManagerBase> syncManagerProvider;

  @Override
  public ReadingPlanChangeObserver get() {
    // Every provider is asked afresh on each call, so whether instances are shared depends on how
    // the providers are scoped.
    return newInstance(readingPlansRepositoryProvider.get(), contextProvider.get(), syncManagerProvider.get());
  }

  /**
   * Static path that constructs directly from arguments given in constructor order, bypassing
   * providers.
   */
  public static ReadingPlanChangeObserver newInstance(ReadingPlansRepository readingPlansRepository,
      Context context, SyncManagerBase syncManager) {
    return new ReadingPlanChangeObserver(readingPlansRepository, context, syncManager);
  }
}
