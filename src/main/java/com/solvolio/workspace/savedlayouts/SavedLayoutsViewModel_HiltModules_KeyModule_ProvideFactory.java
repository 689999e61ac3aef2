/*
 * Supplies the constant true from SavedLayoutsViewModel_HiltModules.KeyModule. get() boxes the
 * primitive result of the static provide(), which only delegates to the module.
 */
package com.solvolio.workspace.savedlayouts;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SavedLayoutsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return SavedLayoutsViewModel_HiltModules.KeyModule.provide();
  }
}
