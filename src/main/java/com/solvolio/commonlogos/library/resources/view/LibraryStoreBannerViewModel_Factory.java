/*
 * Builds a LibraryStoreBannerViewModel for Dagger: get resolves a LogosStoreRepository from its
 * provider on every call and passes it to newInstance, the one call site of the view model
 * constructor in this class.
 */
package com.solvolio.commonlogos.library.resources.view;

import com.solvolio.data.store.LogosStoreRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LibraryStoreBannerViewModel_Factory implements Factory<LibraryStoreBannerViewModel> {
  private Provider<LogosStoreRepository> storeRepositoryProvider;

  @Override
  public LibraryStoreBannerViewModel get() {
    return newInstance(storeRepositoryProvider.get());
  }

  public static LibraryStoreBannerViewModel newInstance(LogosStoreRepository storeRepository) {
    return new LibraryStoreBannerViewModel(storeRepository);
  }
}
