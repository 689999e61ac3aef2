/*
 * Declares the single method an injector uses to fill a SavedLayoutsFragment's members.
 */
package com.solvolio.workspace.savedlayouts;

public interface SavedLayoutsFragment_GeneratedInjector {
  void injectSavedLayoutsFragment(SavedLayoutsFragment savedLayoutsFragment);
}
