/*
 * Declares one method that takes a SavedPositionsReferenceFragment for member injection.
 */
package com.solvolio.commonlogos.versepicker.view;

public interface SavedPositionsReferenceFragment_GeneratedInjector {
  void injectSavedPositionsReferenceFragment(SavedPositionsReferenceFragment fragment);
}
