/*
 * Declares one method that takes a VersePickerFragment for member injection.
 */
package com.solvolio.commonlogos.versepicker.view;

public interface VersePickerFragment_GeneratedInjector {
  void injectVersePickerFragment(VersePickerFragment fragment);
}
