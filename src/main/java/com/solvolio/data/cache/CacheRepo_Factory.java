/*
 * Creates CacheRepo instances for Dagger, building a new one around a CacheDao drawn from the
 * provider on each get call.
 */
package com.solvolio.data.cache;

import com.solvolio.data.cache.database.CacheDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CacheRepo_Factory implements Factory<CacheRepo> {
  private Provider<CacheDao> cacheDaoProvider;

  @Override
  public CacheRepo get() {
    return newInstance(cacheDaoProvider.get());
  }

  public static CacheRepo newInstance(CacheDao cacheDao) {
    return new CacheRepo(cacheDao);
  }
}
