/*
 * Wraps KeyModule.provide() in a Dagger Factory; get() autoboxes the constant true into a Boolean
 * on every call.
 */
package com.solvolio.insights.button;

import dagger.internal.Factory;

public final class InsightsButtonViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return InsightsButtonViewModel_HiltModules.KeyModule.provide();
  }
}
