/*
 * Declares the single entry point that fills a MainNotesFragment's injected fields.
 */
package com.solvolio.notes.view;

public interface MainNotesFragment_GeneratedInjector {
  void injectMainNotesFragment(MainNotesFragment mainNotesFragment);
}
