/*
 * Declares the single entry point that fills a SelectHighlightNotebookFragment's injected fields.
 */
package com.solvolio.notes.view;

public interface SelectHighlightNotebookFragment_GeneratedInjector {
  void injectSelectHighlightNotebookFragment(SelectHighlightNotebookFragment selectHighlightNotebookFragment);
}
