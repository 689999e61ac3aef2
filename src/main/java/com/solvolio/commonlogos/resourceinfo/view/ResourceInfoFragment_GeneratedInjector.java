/*
 * Declares the call that injects dependencies into a ResourceInfoFragment.
 */
package com.solvolio.commonlogos.resourceinfo.view;

public interface ResourceInfoFragment_GeneratedInjector {
  void injectResourceInfoFragment(ResourceInfoFragment resourceInfoFragment);
}
