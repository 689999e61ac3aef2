/*
 * Supplies the Boolean from StudyViewModel_HiltModules.KeyModule.provide, which is always true,
 * through Dagger's Factory interface.
 */
package com.solvolio.commonlogos.study;

import dagger.internal.Factory;

public final class StudyViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return StudyViewModel_HiltModules.KeyModule.provide();
  }
}
