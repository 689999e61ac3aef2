/*
 * Declares the one method through which a PassageListFragment receives its injected members.
 */
package com.solvolio.commonlogos.passagelists.view;

public interface PassageListFragment_GeneratedInjector {
  void injectPassageListFragment(PassageListFragment passageListFragment);
}
