/*
 * Declares one method that takes the BaseFragment whose members are to be filled.
 */
package com.solvolio.commonlogos.prayers.view;

public interface BaseFragment_GeneratedInjector {
  void injectBaseFragment(BaseFragment baseFragment);
}
