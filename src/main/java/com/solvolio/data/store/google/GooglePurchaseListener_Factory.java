/*
 * Creates a GooglePurchaseListener and hands it the GoogleStoreRepository provider itself rather
 * than a resolved repository, so the repository is resolved whenever the listener calls get.
 */
package com.solvolio.data.store.google;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GooglePurchaseListener_Factory implements Factory<GooglePurchaseListener> {
  private Provider<GoogleStoreRepository> repositoryProvider;

  @Override
  public GooglePurchaseListener get() {
    return newInstance(repositoryProvider);
  }

  public static GooglePurchaseListener newInstance(
      javax.inject.Provider<GoogleStoreRepository> repository) {
    return new GooglePurchaseListener(repository);
  }
}
