package com.solvolio.commonlogos.clippings;

/**
 * A generated entry point for injection into {@code com.solvolio.commonlogos.clippings.ClippingsDocumentPanelFragment}.
 */
public interface ClippingsDocumentPanelFragment_GeneratedInjector {
  /**
   * Injects the fragment's dependencies into the given, already created instance.
   */
  void injectClippingsDocumentPanelFragment(ClippingsDocumentPanelFragment clippingsDocumentPanelFragment);
}
