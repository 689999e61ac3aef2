/*
 * Supplies the boolean from KeyModule.provide in two forms: boxed as a Factory value through get,
 * and as a primitive through the static provide.
 */
package com.solvolio.commonlogos.readingplan.viewsettings.viewmodel;

import dagger.internal.Factory;

public final class ReadingPlansViewSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive true into a Boolean.
    return provide();
  }

  public static boolean provide() {
    return ReadingPlansViewSettingsViewModel_HiltModules.KeyModule.provide();
  }
}
