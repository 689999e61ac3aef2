/*
 * Declares the single entry point that fills a NotesCategoriesFragment's injected fields.
 */
package com.solvolio.notes.view;

public interface NotesCategoriesFragment_GeneratedInjector {
  void injectNotesCategoriesFragment(NotesCategoriesFragment notesCategoriesFragment);
}
