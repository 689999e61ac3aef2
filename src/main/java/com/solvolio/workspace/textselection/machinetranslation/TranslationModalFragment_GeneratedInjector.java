/*
 * Declares the method a Dagger component calls to inject dependencies into a
 * TranslationModalFragment.
 */
package com.solvolio.workspace.textselection.machinetranslation;

public interface TranslationModalFragment_GeneratedInjector {
  void injectTranslationModalFragment(TranslationModalFragment translationModalFragment);
}
