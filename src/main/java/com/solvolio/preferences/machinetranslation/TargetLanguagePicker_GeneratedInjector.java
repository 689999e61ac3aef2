package com.solvolio.preferences.machinetranslation;

/**
 * Declares the method through which a component injects a TargetLanguagePicker's fields.
 */
public interface TargetLanguagePicker_GeneratedInjector {
  void injectTargetLanguagePicker(TargetLanguagePicker targetLanguagePicker);
}
