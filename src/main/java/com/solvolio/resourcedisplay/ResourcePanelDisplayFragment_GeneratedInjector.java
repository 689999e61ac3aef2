/*
 * Declares the one call a Dagger component uses to fill a ResourcePanelDisplayFragment's fields.
 */
package com.solvolio.resourcedisplay;

public interface ResourcePanelDisplayFragment_GeneratedInjector {
  void injectResourcePanelDisplayFragment(
      ResourcePanelDisplayFragment resourcePanelDisplayFragment);
}
