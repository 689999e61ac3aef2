/*
 * Adapts the worker factory to the BackgroundDocumentSyncWorker.Factory interface by forwarding
 * each create call, with its WorkerParameters, to BackgroundDocumentSyncWorker_Factory.get.
 */
package com.solvolio.data.sync.worker;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class BackgroundDocumentSyncWorker_Factory_Impl implements BackgroundDocumentSyncWorker.Factory {
  private final BackgroundDocumentSyncWorker_Factory delegateFactory;

  BackgroundDocumentSyncWorker_Factory_Impl(BackgroundDocumentSyncWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public BackgroundDocumentSyncWorker create(WorkerParameters workerParameters) {
    return delegateFactory.get(workerParameters);
  }

  /**
   * Both static methods wrap one new adapter in an InstanceFactory, so the provider hands back
   * that same adapter on every get.
   */
  public static Provider<BackgroundDocumentSyncWorker.Factory> create(
      BackgroundDocumentSyncWorker_Factory delegateFactory) {
    return InstanceFactory.create(new BackgroundDocumentSyncWorker_Factory_Impl(delegateFactory));
  }

  /**
   * Differs from create only in returning a dagger.internal Provider instead of a javax.inject
   * one.
   */
  public static dagger.internal.Provider<BackgroundDocumentSyncWorker.Factory> createFactoryProvider(
      BackgroundDocumentSyncWorker_Factory delegateFactory) {
    return InstanceFactory.create(new BackgroundDocumentSyncWorker_Factory_Impl(delegateFactory));
  }
}
