package com.solvolio.data.store;

import androidx.work.WorkerParameters;

/**
 * Assisted Factory which provides a way to assist the injection of {@link PurchaseRetryWorker}.
 */
public final class PurchaseRetryWorker_Factory_Impl implements PurchaseRetryWorker.Factory {
  private PurchaseRetryWorker_Factory delegateFactory;

  /**
   * Package-private; it wraps exactly one delegate factory.
   */
  PurchaseRetryWorker_Factory_Impl(PurchaseRetryWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public PurchaseRetryWorker create(WorkerParameters workerParameters) {
    // Each create call yields a new worker by forwarding the parameters.
    return delegateFactory.get(workerParameters);
  }
}
