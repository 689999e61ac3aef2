package com.solvolio.commonlogos.resourcedisplay;

/**
 * Entry point through which a ResourcePanelFragment receives its injected fields.
 */
public interface ResourcePanelFragment_GeneratedInjector {
  void injectResourcePanelFragment(ResourcePanelFragment resourcePanelFragment);
}
