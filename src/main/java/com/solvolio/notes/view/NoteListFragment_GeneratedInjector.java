/*
 * Declares the single entry point that fills a NoteListFragment's injected fields.
 */
package com.solvolio.notes.view;

public interface NoteListFragment_GeneratedInjector {
  void injectNoteListFragment(NoteListFragment noteListFragment);
}
