/*
 * Declares a method that injects dependencies into a given FactbookDataFragment.
 */
package com.solvolio.commonlogos.wordlookup.view;

public interface FactbookDataFragment_GeneratedInjector {
  void injectFactbookDataFragment(FactbookDataFragment factbookDataFragment);
}
