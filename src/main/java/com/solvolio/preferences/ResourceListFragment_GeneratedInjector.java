/*
 * Declares the component method that injects the dependencies of a ResourceListFragment.
 */
package com.solvolio.preferences;

public interface ResourceListFragment_GeneratedInjector {
  void injectResourceListFragment(ResourceListFragment resourceListFragment);
}
