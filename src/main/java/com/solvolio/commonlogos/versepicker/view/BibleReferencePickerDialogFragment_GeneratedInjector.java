/*
 * Declares one method that takes a BibleReferencePickerDialogFragment for member injection.
 */
package com.solvolio.commonlogos.versepicker.view;

public interface BibleReferencePickerDialogFragment_GeneratedInjector {
  void injectBibleReferencePickerDialogFragment(
      BibleReferencePickerDialogFragment fragment);
}
