/*
 * Declares one method that receives a SearchKindFragment to be injected.
 */
package com.solvolio.commonlogos.search.searchkind;

public interface SearchKindFragment_GeneratedInjector {
  void injectSearchKindFragment(SearchKindFragment searchKindFragment);
}
