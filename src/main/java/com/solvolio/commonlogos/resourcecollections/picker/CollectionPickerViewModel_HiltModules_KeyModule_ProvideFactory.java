/*
 * Supplies a Boolean through Dagger's Factory interface: get() boxes provide(), which delegates to
 * KeyModule.provide and therefore always yields true.
 */
package com.solvolio.commonlogos.resourcecollections.picker;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CollectionPickerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return CollectionPickerViewModel_HiltModules.KeyModule.provide();
  }
}
