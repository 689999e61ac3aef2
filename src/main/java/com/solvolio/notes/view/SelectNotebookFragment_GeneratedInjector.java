/*
 * Declares the single entry point that fills a SelectNotebookFragment's injected fields.
 */
package com.solvolio.notes.view;

public interface SelectNotebookFragment_GeneratedInjector {
  void injectSelectNotebookFragment(SelectNotebookFragment selectNotebookFragment);
}
