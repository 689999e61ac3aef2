/*
 * Assembles DeleteExpiredCacheWorker instances: the caller passes WorkerParameters on each call,
 * while Context and CacheDao come from Dagger providers. It does not implement Factory, since get
 * needs an argument that a provider cannot supply.
 */
package com.solvolio.data.cache;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.solvolio.data.cache.database.CacheDao;

import dagger.internal.Provider;

public final class DeleteExpiredCacheWorker_Factory {
  private Provider<Context> contextProvider;

  private Provider<CacheDao> cacheDaoProvider;

  public DeleteExpiredCacheWorker get(WorkerParameters workerParams) {
    return newInstance(workerParams, contextProvider.get(), cacheDaoProvider.get());
  }

  public static DeleteExpiredCacheWorker newInstance(WorkerParameters workerParams, Context context,
      CacheDao cacheDao) {
    return new DeleteExpiredCacheWorker(workerParams, context, cacheDao);
  }
}
