/*
 * Factory form of KeyModule.provide: get boxes the same constant true into a Boolean, and the
 * static provide only forwards to the module method.
 */
package com.solvolio.preferences.citation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class CitationStylePickerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return CitationStylePickerViewModel_HiltModules.KeyModule.provide();
  }
}
