/*
 * Assembles PurchaseRetryWorker instances from a WorkerParameters argument supplied at call time
 * plus four injected dependencies. Unlike the neighbouring factories it does not implement
 * Factory, because get takes a parameter. The caller passes params, and get resolves the context,
 * Google store repository, purchase processor and IO dispatcher from their providers.
 */
package com.solvolio.data.store;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.solvolio.data.store.google.GoogleStoreRepository;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class PurchaseRetryWorker_Factory {
  private Provider<Context> contextProvider;

  private Provider<GoogleStoreRepository> storeRepositoryProvider;

  private Provider<PurchaseProcessor> purchaseProcessorProvider;

  private Provider<CoroutineDispatcher> ioDispatcherProvider;

  public PurchaseRetryWorker_Factory(Provider<Context> contextProvider,
      Provider<GoogleStoreRepository> storeRepositoryProvider,
      Provider<PurchaseProcessor> purchaseProcessorProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.contextProvider = contextProvider;
    this.storeRepositoryProvider = storeRepositoryProvider;
    this.purchaseProcessorProvider = purchaseProcessorProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  /**
   * params goes through untouched as the first constructor argument. The other four values are
   * fetched from providers on each call.
   */
  public PurchaseRetryWorker get(WorkerParameters params) {
    return newInstance(params, contextProvider.get(), storeRepositoryProvider.get(), purchaseProcessorProvider.get(), ioDispatcherProvider.get());
  }

  public static PurchaseRetryWorker newInstance(WorkerParameters params, Context context,
      GoogleStoreRepository storeRepository, PurchaseProcessor purchaseProcessor,
      CoroutineDispatcher ioDispatcher) {
    return new PurchaseRetryWorker(params, context, storeRepository, purchaseProcessor, ioDispatcher);
  }
}
