/*
 * Declares one method that receives a SearchFragment to be injected.
 */
package com.solvolio.commonlogos.search.view;

public interface SearchFragment_GeneratedInjector {
  void injectSearchFragment(SearchFragment searchFragment);
}
