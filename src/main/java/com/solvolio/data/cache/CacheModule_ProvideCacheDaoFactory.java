/*
 * Supplies a CacheDao through Dagger: get pulls a CacheDatabase from its provider and passes it,
 * with the module, to provideCacheDao.
 */
package com.solvolio.data.cache;

import com.solvolio.data.cache.database.CacheDao;
import com.solvolio.data.cache.database.CacheDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CacheModule_ProvideCacheDaoFactory implements Factory<CacheDao> {
  private CacheModule module;

  private Provider<CacheDatabase> databaseProvider;

  @Override
  public CacheDao get() {
    return provideCacheDao(module, databaseProvider.get());
  }

  public static CacheDao provideCacheDao(CacheModule instance, CacheDatabase database) {
    // If the module method returns null, this throws NullPointerException here instead of passing
    // null on to injection sites.
    return Preconditions.checkNotNullFromProvides(instance.provideCacheDao(database));
  }
}
