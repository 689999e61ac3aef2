/*
 * Declares the entry point through which a GroupReadingsFragment has its fields injected.
 */
package com.solvolio.commonlogos.library.groupreadings.view;

public interface GroupReadingsFragment_GeneratedInjector {
  void injectGroupReadingsFragment(GroupReadingsFragment groupReadingsFragment);
}
