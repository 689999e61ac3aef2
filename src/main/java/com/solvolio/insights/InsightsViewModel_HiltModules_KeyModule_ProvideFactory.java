/*
 * Exposes the constant true from KeyModule.provide through Dagger's Factory interface, and get
 * boxes it to Boolean.
 */
package com.solvolio.insights;

import dagger.internal.Factory;

public final class InsightsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return InsightsViewModel_HiltModules.KeyModule.provide();
  }
}
