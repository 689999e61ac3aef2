package com.solvolio.commonlogos.view;

/**
 * Injects dependencies into a {@link LogosRichTextView}.
 */
public interface LogosRichTextView_GeneratedInjector {
  /**
   * Takes an already constructed view and sets its injected members.
   */
  void injectLogosRichTextView(LogosRichTextView view);
}
