/*
 * Declares a method that injects dependencies into a given WordLookupFragment.
 */
package com.solvolio.commonlogos.wordlookup.view;

public interface WordLookupFragment_GeneratedInjector {
  void injectWordLookupFragment(WordLookupFragment wordLookupFragment);
}
