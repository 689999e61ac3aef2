/*
 * Exposes the key module's constant as a Dagger Factory. get boxes provide's result, which
 * delegates to KeyModule.provide and so yields true.
 */
package com.solvolio.commonlogos.readingplan.share;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ReadingPlanShareViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return ReadingPlanShareViewModel_HiltModules.KeyModule.provide();
  }
}
