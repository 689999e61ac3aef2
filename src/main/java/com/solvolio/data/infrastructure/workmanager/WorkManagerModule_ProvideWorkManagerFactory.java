/*
 * Produces the WorkManager for the dependency graph by resolving a Context and passing it, with
 * the held module, to provideWorkManager.
 */
package com.solvolio.data.infrastructure.workmanager;

import android.content.Context;

import androidx.work.WorkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class WorkManagerModule_ProvideWorkManagerFactory implements Factory<WorkManager> {
  private WorkManagerModule module;

  private Provider<Context> contextProvider;

  @Override
  public WorkManager get() {
    // The Context is fetched from its provider on each call, not at construction.
    return provideWorkManager(module, contextProvider.get());
  }

  public static WorkManager provideWorkManager(WorkManagerModule instance, Context context) {
    // A null from the module throws here.
    return Preconditions.checkNotNullFromProvides(instance.provideWorkManager(context));
  }
}
