/*
 * Declares the single entry point that fills a NoteFragment's injected fields.
 */
package com.solvolio.notes.view;

public interface NoteFragment_GeneratedInjector {
  void injectNoteFragment(NoteFragment noteFragment);
}
