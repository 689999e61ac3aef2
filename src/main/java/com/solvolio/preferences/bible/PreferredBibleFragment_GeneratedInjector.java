/*
 * Entry point in the fragment component that Hilt calls to inject PreferredBibleFragment's fields.
 */
package com.solvolio.preferences.bible;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface PreferredBibleFragment_GeneratedInjector {
  void injectPreferredBibleFragment(PreferredBibleFragment preferredBibleFragment);
}
