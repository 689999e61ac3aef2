/*
 * Declares the one method through which a TranslationFragment receives its injected members.
 */
package com.solvolio.commonlogos.passagelists.view;

public interface TranslationFragment_GeneratedInjector {
  void injectTranslationFragment(TranslationFragment translationFragment);
}
