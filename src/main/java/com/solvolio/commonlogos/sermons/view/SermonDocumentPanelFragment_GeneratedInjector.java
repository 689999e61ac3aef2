package com.solvolio.commonlogos.sermons.view;

/**
 * Generated entry point for injection of {@link com.solvolio.commonlogos.sermons.view.SermonDocumentPanelFragment}.
 */
public interface SermonDocumentPanelFragment_GeneratedInjector {
  /**
   * Injects the dependencies into {@link com.solvolio.commonlogos.sermons.view.SermonDocumentPanelFragment}.
   */
  void injectSermonDocumentPanelFragment(SermonDocumentPanelFragment fragment);
}
