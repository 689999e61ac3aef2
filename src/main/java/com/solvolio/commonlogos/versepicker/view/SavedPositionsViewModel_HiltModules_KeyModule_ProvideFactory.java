/*
 * Supplies the Boolean from KeyModule.provide() through Factory.get(), which returns true because
 * that method always does.
 */
package com.solvolio.commonlogos.versepicker.view;

import dagger.internal.Factory;

public final class SavedPositionsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return SavedPositionsViewModel_HiltModules.KeyModule.provide();
  }
}
