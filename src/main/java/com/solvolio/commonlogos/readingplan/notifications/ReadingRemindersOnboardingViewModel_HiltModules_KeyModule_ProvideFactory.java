/*
 * Exposes the key module's constant as a Dagger Factory. get boxes the result of provide, which
 * delegates to KeyModule.provide and so yields true.
 */
package com.solvolio.commonlogos.readingplan.notifications;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ReadingRemindersOnboardingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return ReadingRemindersOnboardingViewModel_HiltModules.KeyModule.provide();
  }
}
