/*
 * Declares the single method that injects fields into a TextComparison3Fragment.
 */
package com.solvolio.commonlogos.guides.textcomparison3.view;

public interface TextComparison3Fragment_GeneratedInjector {
  void injectTextComparison3Fragment(TextComparison3Fragment textComparison3Fragment);
}
