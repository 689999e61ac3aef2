/*
 * Declares the single entry point that fills a MainNotesModalFragment's injected fields.
 */
package com.solvolio.notes.view;

public interface MainNotesModalFragment_GeneratedInjector {
  void injectMainNotesModalFragment(MainNotesModalFragment mainNotesModalFragment);
}
