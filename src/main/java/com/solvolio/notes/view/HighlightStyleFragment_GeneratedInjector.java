/*
 * Declares the single entry point that fills a HighlightStyleFragment's injected fields.
 */
package com.solvolio.notes.view;

public interface HighlightStyleFragment_GeneratedInjector {
  void injectHighlightStyleFragment(HighlightStyleFragment highlightStyleFragment);
}
