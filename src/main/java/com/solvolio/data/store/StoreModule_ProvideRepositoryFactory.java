/*
 * Supplies an AppStoreRepository by delegating to the StoreModule's provideRepository, with a
 * Context and a GoogleStoreRepository fetched from their providers on each get call.
 */
package com.solvolio.data.store;

import android.content.Context;

import com.solvolio.data.store.google.GoogleStoreRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class StoreModule_ProvideRepositoryFactory implements Factory<AppStoreRepository> {
  private StoreModule module;

  private Provider<Context> contextProvider;

  private Provider<GoogleStoreRepository> repoProvider;

  @Override
  public AppStoreRepository get() {
    return provideRepository(module, contextProvider.get(), repoProvider.get());
  }

  public static AppStoreRepository provideRepository(StoreModule instance, Context privateContext,
      GoogleStoreRepository repo) {
    // The module's result is returned as is, with no null check applied here.
    return instance.provideRepository(privateContext, repo);
  }
}
