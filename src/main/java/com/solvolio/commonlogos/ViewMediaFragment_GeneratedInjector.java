/*
 * Declares the method that injects dependencies into a ViewMediaFragment.
 */
package com.solvolio.commonlogos;

public interface ViewMediaFragment_GeneratedInjector {
  void injectViewMediaFragment(ViewMediaFragment viewMediaFragment);
}
