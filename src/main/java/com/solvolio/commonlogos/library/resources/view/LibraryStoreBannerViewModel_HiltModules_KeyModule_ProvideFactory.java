/*
 * Exposes the key module's boolean as a Dagger Factory; get boxes the primitive returned by the
 * static provide, which defers to KeyModule.provide.
 */
package com.solvolio.commonlogos.library.resources.view;

import dagger.internal.Factory;

public final class LibraryStoreBannerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return LibraryStoreBannerViewModel_HiltModules.KeyModule.provide();
  }
}
