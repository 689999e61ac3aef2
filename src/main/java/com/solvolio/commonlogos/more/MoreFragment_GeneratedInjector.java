/*
 * Declares the single callback that injects dependencies into a MoreFragment instance.
 */
package com.solvolio.commonlogos.more;

public interface MoreFragment_GeneratedInjector {
  void injectMoreFragment(MoreFragment moreFragment);
}
