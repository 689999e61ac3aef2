package com.solvolio.commonlogos.sermons.view;

/**
 * Generated entry point for injection of {@link com.solvolio.commonlogos.sermons.view.SermonEditorPanelFragment}.
 */
public interface SermonEditorPanelFragment_GeneratedInjector {
  /**
   * Injects the dependencies into {@link com.solvolio.commonlogos.sermons.view.SermonEditorPanelFragment}.
   */
  void injectSermonEditorPanelFragment(SermonEditorPanelFragment fragment);
}
