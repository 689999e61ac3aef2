/*
 * Declares the method a Dagger component implements to inject WordLookupMoreDialogFragment.
 */
package com.solvolio.insights.wordinfo;

public interface WordLookupMoreDialogFragment_GeneratedInjector {
  void injectWordLookupMoreDialogFragment(WordLookupMoreDialogFragment wordLookupMoreDialogFragment);
}
