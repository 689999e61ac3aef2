package com.solvolio.commonlogos.sermons.view;

/**
 * Generated entry point for injection of {@link com.solvolio.commonlogos.sermons.view.SermonPresenterFragment}.
 */
public interface SermonPresenterFragment_GeneratedInjector {
  /**
   * Injects the dependencies into {@link com.solvolio.commonlogos.sermons.view.SermonPresenterFragment}.
   */
  void injectSermonPresenterFragment(SermonPresenterFragment fragment);
}
