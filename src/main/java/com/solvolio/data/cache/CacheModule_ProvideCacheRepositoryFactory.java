/*
 * Exposes CacheRepository to Dagger by taking a CacheRepo from its provider and passing it through
 * the module's provideCacheRepository.
 */
package com.solvolio.data.cache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CacheModule_ProvideCacheRepositoryFactory implements Factory<CacheRepository> {
  private CacheModule module;

  private Provider<CacheRepo> repoProvider;

  @Override
  public CacheRepository get() {
    return provideCacheRepository(module, repoProvider.get());
  }

  public static CacheRepository provideCacheRepository(CacheModule instance, CacheRepo repo) {
    // A null returned by the module method is rejected with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideCacheRepository(repo));
  }
}
