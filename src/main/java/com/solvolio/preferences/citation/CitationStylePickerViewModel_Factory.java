/*
 * Builds CitationStylePickerViewModel instances: get pulls a CitationEngine from its provider on
 * every call and passes it to newInstance. newInstance only calls the constructor, so each get
 * returns a new view model.
 */
package com.solvolio.preferences.citation;

import com.solvolio.citation.CitationEngine;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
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
public final class CitationStylePickerViewModel_Factory implements Factory<CitationStylePickerViewModel> {
  private Provider<CitationEngine> citationEngineProvider;

  public CitationStylePickerViewModel_Factory(Provider<CitationEngine> citationEngineProvider) {
    this.citationEngineProvider = citationEngineProvider;
  }

  @Override
  public CitationStylePickerViewModel get() {
    return newInstance(citationEngineProvider.get());
  }

  // Lets callers that already hold an engine construct the view model without a provider.
  public static CitationStylePickerViewModel newInstance(CitationEngine citationEngine) {
    return new CitationStylePickerViewModel(citationEngine);
  }
}
