/*
 * Exposes KeyModule.provide to Dagger as a Factory. get boxes its constant true into a Boolean on
 * every call.
 */
package com.solvolio.commonlogos.readingplan.templates;

import dagger.internal.Factory;

public final class ReadingPlanTemplatesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return ReadingPlanTemplatesViewModel_HiltModules.KeyModule.provide();
  }
}
