package com.solvolio.preferences.machinetranslation;

import java.util.Locale;

/**
 * Implements TargetLanguagePickerViewModel.Factory by passing the locale straight to the delegate
 * factory, which adds the API client.
 */
public final class TargetLanguagePickerViewModel_Factory_Impl implements TargetLanguagePickerViewModel.Factory {
  private TargetLanguagePickerViewModel_Factory delegateFactory;

  @Override
  public TargetLanguagePickerViewModel create(Locale userLocale) {
    return delegateFactory.get(userLocale);
  }
}
