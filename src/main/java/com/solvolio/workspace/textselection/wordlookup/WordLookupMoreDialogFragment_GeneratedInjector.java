/*
 * Declares the method a Dagger component calls to inject a WordLookupMoreDialogFragment.
 */
package com.solvolio.workspace.textselection.wordlookup;

public interface WordLookupMoreDialogFragment_GeneratedInjector {
  void injectWordLookupMoreDialogFragment(
      WordLookupMoreDialogFragment wordLookupMoreDialogFragment);
}
