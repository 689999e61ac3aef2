/*
 * Declares the one call a Dagger component uses to fill a ResourcePanelFragment's fields.
 */
package com.solvolio.resourcedisplay;

public interface ResourcePanelFragment_GeneratedInjector {
  void injectResourcePanelFragment(ResourcePanelFragment resourcePanelFragment);
}
