/*
 * Declares the one hook a component calls to fill a BiblePickerDialog's dependencies.
 */
package com.solvolio.digitallibrary.resource.picker.bible;

public interface BiblePickerDialog_GeneratedInjector {
  void injectBiblePickerDialog(BiblePickerDialog biblePickerDialog);
}
