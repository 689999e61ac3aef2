/*
 * Builds InlineSearchRepo instances for Dagger. The constructor stores three providers; get()
 * pulls one value from each and passes them to newInstance, which calls the repository constructor
 * directly.
 */
package com.solvolio.data.search;

import com.solvolio.data.cache.CacheRepository;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class InlineSearchRepo_Factory implements Factory<InlineSearchRepo> {
  private Provider<CacheRepository> cacheRepositoryProvider;

  private Provider<Moshi> moshiProvider;

  private Provider<CoroutineDispatcher> ioDispatcherProvider;

  public InlineSearchRepo_Factory(Provider<CacheRepository> cacheRepositoryProvider,
      Provider<Moshi> moshiProvider, Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.cacheRepositoryProvider = cacheRepositoryProvider;
    this.moshiProvider = moshiProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public InlineSearchRepo get() {
    // Every call asks each provider again. Whether repositories share one cache, Moshi and
    // dispatcher therefore depends on how those providers are scoped.
    return newInstance(cacheRepositoryProvider.get(), moshiProvider.get(), ioDispatcherProvider.get());
  }

  public static InlineSearchRepo newInstance(CacheRepository cacheRepository, Moshi moshi,
      CoroutineDispatcher ioDispatcher) {
    return new InlineSearchRepo(cacheRepository, moshi, ioDispatcher);
  }
}
