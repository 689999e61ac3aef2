/*
 * Exposes KeyModule.provide as a provider of Boolean. get() autoboxes the constant true that the
 * static provide forwards from KeyModule, so every call returns Boolean.TRUE.
 */
package com.solvolio.commonlogos.sermonmanager.view;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class SermonManagerPanelViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return SermonManagerPanelViewModel_HiltModules.KeyModule.provide();
  }
}
