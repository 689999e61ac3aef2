/*
 * Builds the CacheDatabase for Dagger by taking a Context from its provider and calling the
 * module's provideCacheDatabase with it.
 */
package com.solvolio.data.cache;

import android.content.Context;

import com.solvolio.data.cache.database.CacheDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CacheModule_ProvideCacheDatabaseFactory implements Factory<CacheDatabase> {
  private CacheModule module;

  private Provider<Context> contextProvider;

  @Override
  public CacheDatabase get() {
    // Every get fetches the Context and calls provideCacheDatabase again, because this class keeps
    // no result of its own.
    return provideCacheDatabase(module, contextProvider.get());
  }

  public static CacheDatabase provideCacheDatabase(CacheModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideCacheDatabase(context));
  }
}
