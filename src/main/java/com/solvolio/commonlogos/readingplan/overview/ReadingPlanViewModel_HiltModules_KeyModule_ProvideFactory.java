/*
 * Factory for the ReadingPlanViewModel KeyModule flag; get boxes the result of provide, which
 * forwards KeyModule.provide and so returns true.
 */
package com.solvolio.commonlogos.readingplan.overview;

import dagger.internal.Factory;

public final class ReadingPlanViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return ReadingPlanViewModel_HiltModules.KeyModule.provide();
  }
}
