/*
 * Declares the single method used to inject a PresentationGroupListFragment.
 */
package com.solvolio.commonlogos.proclaim;

public interface PresentationGroupListFragment_GeneratedInjector {
  void injectPresentationGroupListFragment(
      PresentationGroupListFragment presentationGroupListFragment);
}
