/*
 * Declares a single method that receives a TranslationModalFragment for injection.
 */
package com.solvolio.insights.machinetranslation;

public interface TranslationModalFragment_GeneratedInjector {
  void injectTranslationModalFragment(TranslationModalFragment fragment);
}
