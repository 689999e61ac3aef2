/*
 * Declares the method that fills a HomepageFragment's injected dependencies.
 */
package com.solvolio.commonlogos.homepage;

public interface HomepageFragment_GeneratedInjector {
  void injectHomepageFragment(HomepageFragment homepageFragment);
}
