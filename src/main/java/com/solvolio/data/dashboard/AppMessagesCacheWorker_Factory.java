/*
 * Builds AppMessagesCacheWorker instances by joining WorkerParameters, given at call time, with a
 * context, an IO coroutine dispatcher and a DashboardRepository taken from providers. get pulls
 * one value from each provider and passes everything to newInstance, which only calls the worker
 * constructor.
 */
package com.solvolio.data.dashboard;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class AppMessagesCacheWorker_Factory {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<DashboardRepository> dashboardRepositoryProvider;

  public AppMessagesCacheWorker_Factory(Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<DashboardRepository> dashboardRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.dashboardRepositoryProvider = dashboardRepositoryProvider;
  }

  /**
   * The providers are read on each call rather than in the constructor, so every worker receives
   * whatever the providers return when it is created.
   */
  public AppMessagesCacheWorker get(WorkerParameters appParams) {
    return newInstance(appParams, contextProvider.get(), ioDispatcherProvider.get(), dashboardRepositoryProvider.get());
  }

  public static AppMessagesCacheWorker newInstance(WorkerParameters appParams, Context context,
      CoroutineDispatcher ioDispatcher, DashboardRepository dashboardRepository) {
    return new AppMessagesCacheWorker(appParams, context, ioDispatcher, dashboardRepository);
  }
}
