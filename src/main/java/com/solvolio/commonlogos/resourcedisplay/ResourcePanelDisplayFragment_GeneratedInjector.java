/*
 * Declares the single method that takes a ResourcePanelDisplayFragment for member injection.
 */
package com.solvolio.commonlogos.resourcedisplay;

public interface ResourcePanelDisplayFragment_GeneratedInjector {
  void injectResourcePanelDisplayFragment(
      ResourcePanelDisplayFragment resourcePanelDisplayFragment);
}
