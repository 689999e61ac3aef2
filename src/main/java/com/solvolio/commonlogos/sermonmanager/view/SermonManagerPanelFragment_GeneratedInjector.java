/*
 * Declares one method that receives a SermonManagerPanelFragment to be injected.
 */
package com.solvolio.commonlogos.sermonmanager.view;

public interface SermonManagerPanelFragment_GeneratedInjector {
  void injectSermonManagerPanelFragment(SermonManagerPanelFragment sermonManagerPanelFragment);
}
