/*
 * Declares one method that takes a BibleReferencePickerFragment for member injection.
 */
package com.solvolio.commonlogos.versepicker.view;

public interface BibleReferencePickerFragment_GeneratedInjector {
  void injectBibleReferencePickerFragment(BibleReferencePickerFragment fragment);
}
