/*
 * Exposes a LogosStoreRepo as the LogosStoreRepository type. get() resolves the concrete repo from
 * its provider and passes it to StoreModule.provideProductRepository. That method's result must be
 * non-null, or checkNotNullFromProvides throws.
 */
package com.solvolio.data.store;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class StoreModule_ProvideProductRepositoryFactory implements Factory<LogosStoreRepository> {
  private StoreModule module;

  private Provider<LogosStoreRepo> productRepoProvider;

  public StoreModule_ProvideProductRepositoryFactory(StoreModule module,
      Provider<LogosStoreRepo> productRepoProvider) {
    this.module = module;
    this.productRepoProvider = productRepoProvider;
  }

  @Override
  public LogosStoreRepository get() {
    return provideProductRepository(module, productRepoProvider.get());
  }

  public static LogosStoreRepository provideProductRepository(StoreModule instance,
      LogosStoreRepo productRepo) {
    return Preconditions.checkNotNullFromProvides(instance.provideProductRepository(productRepo));
  }
}
