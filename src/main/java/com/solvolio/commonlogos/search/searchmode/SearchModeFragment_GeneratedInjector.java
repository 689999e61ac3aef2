/*
 * Declares one method that receives a SearchModeFragment to be injected.
 */
package com.solvolio.commonlogos.search.searchmode;

public interface SearchModeFragment_GeneratedInjector {
  void injectSearchModeFragment(SearchModeFragment searchModeFragment);
}
