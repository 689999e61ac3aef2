/*
 * Supplies KeyModule's constant true; get boxes it into a Boolean, and provide just delegates.
 */
package com.solvolio.commonlogos.readingplan.details;

import dagger.internal.Factory;

public final class ReadingPlanDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return ReadingPlanDetailsViewModel_HiltModules.KeyModule.provide();
  }
}
