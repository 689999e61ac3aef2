/*
 * Declares the single entry point that fills a NoteStyleFragment's injected fields.
 */
package com.solvolio.notes.view;

public interface NoteStyleFragment_GeneratedInjector {
  void injectNoteStyleFragment(NoteStyleFragment noteStyleFragment);
}
