/*
 * Implements DeleteExpiredCacheWorker.Factory by handing create's WorkerParameters unchanged to
 * the wrapped DeleteExpiredCacheWorker_Factory.
 */
package com.solvolio.data.cache;

import androidx.work.WorkerParameters;

public final class DeleteExpiredCacheWorker_Factory_Impl implements DeleteExpiredCacheWorker.Factory {
  private DeleteExpiredCacheWorker_Factory delegateFactory;

  @Override
  public DeleteExpiredCacheWorker create(WorkerParameters workerParams) {
    return delegateFactory.get(workerParams);
  }
}
