/*
 * Entry point in the activity component that Hilt calls to inject CitationStylePicker's fields.
 */
package com.solvolio.preferences.citation;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface CitationStylePicker_GeneratedInjector {
  void injectCitationStylePicker(CitationStylePicker citationStylePicker);
}
