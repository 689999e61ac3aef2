package com.solvolio.preferences.citation;

import dagger.hilt.codegen.OriginatingElement;

import javax.annotation.processing.Generated;

@OriginatingElement(
    topLevelClass = CitationStylePickerViewModel.class
)
@Generated("dagger.internal.codegen.ComponentProcessor")
public final class CitationStylePickerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.solvolio.preferences.citation.CitationStylePickerViewModel";
}
