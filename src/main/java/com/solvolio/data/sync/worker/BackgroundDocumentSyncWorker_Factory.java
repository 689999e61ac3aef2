/*
 * Builds BackgroundDocumentSyncWorker instances for Dagger. The context and sync manager come from
 * stored providers, while WorkerParameters are passed in per call.
 */
package com.solvolio.data.sync.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.solvolio.data.sync.client.SyncManagerBase;

import dagger.internal.Provider;

public final class BackgroundDocumentSyncWorker_Factory {
  private final Provider<Context> contextProvider;

  private final Provider<SyncManagerBase> syncManagerProvider;

  /**
   * Private, so instances come only from create.
   */
  private BackgroundDocumentSyncWorker_Factory(Provider<Context> contextProvider,
      Provider<SyncManagerBase> syncManagerProvider) {
    this.contextProvider = contextProvider;
    this.syncManagerProvider = syncManagerProvider;
  }

  public BackgroundDocumentSyncWorker get(WorkerParameters params) {
    // Both providers are resolved on every call, so each worker gets whatever they return at that
    // moment rather than values captured at construction.
    return newInstance(params, contextProvider.get(), syncManagerProvider.get());
  }

  public static BackgroundDocumentSyncWorker_Factory create(Provider<Context> contextProvider,
      Provider<SyncManagerBase> syncManagerProvider) {
    return new BackgroundDocumentSyncWorker_Factory(contextProvider, syncManagerProvider);
  }

  public static BackgroundDocumentSyncWorker newInstance(WorkerParameters params, Context context,
      SyncManagerBase syncManager) {
    return new BackgroundDocumentSyncWorker(params, context, syncManager);
  }
}
