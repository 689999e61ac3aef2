package com.solvolio.store.feed;

import dagger.internal.Factory;

/**
 * Exposes KeyModule.provide as a Dagger Factory, boxing its boolean in get.
 */
public final class StoreFeedViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return StoreFeedViewModel_HiltModules.KeyModule.provide();
  }
}
