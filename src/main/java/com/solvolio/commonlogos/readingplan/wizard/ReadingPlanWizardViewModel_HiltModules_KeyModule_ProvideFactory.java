/*
 * Exposes KeyModule.provide's constant true in two forms: boxed as a Boolean through get, and as a
 * primitive through the static provide.
 */
package com.solvolio.commonlogos.readingplan.wizard;

import dagger.internal.Factory;

public final class ReadingPlanWizardViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return ReadingPlanWizardViewModel_HiltModules.KeyModule.provide();
  }
}
