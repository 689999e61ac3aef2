/*
 * Exposes KeyModule's constant true as a Factory<Boolean>. The static provide forwards the value
 * unchanged, and get boxes it.
 */
package com.solvolio.digitallibrary.resource.picker.bible;

import dagger.internal.Factory;

public final class BiblePickerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return BiblePickerViewModel_HiltModules.KeyModule.provide();
  }
}
