/*
 * Exposes the key module's constant true as a Dagger factory; get boxes the primitive result of
 * provide.
 */
package com.solvolio.commonlogos.sermons.view;

import dagger.internal.Factory;

public final class SermonDocumentPanelViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return SermonDocumentPanelViewModel_HiltModules.KeyModule.provide();
  }
}
