/*
 * Builds a TargetLanguagePickerViewModel from a Locale supplied by the caller plus a translation
 * API client taken from a provider. get() fetches the client, while newInstance() takes both
 * values directly and only calls the constructor.
 */
package com.solvolio.preferences.machinetranslation;

import com.solvolio.data.network.machinetranslationapi.v1.client.IMachineTranslationApiClient;

import dagger.internal.Provider;

import java.util.Locale;

public final class TargetLanguagePickerViewModel_Factory {
  private Provider<IMachineTranslationApiClient> machineTranslationApiProvider;

  /**
   * Each call asks the provider again, so whether view models share a client depends on that
   * provider's scope.
   */
  public TargetLanguagePickerViewModel get(Locale userLocale) {
    return newInstance(userLocale, machineTranslationApiProvider.get());
  }

  public static TargetLanguagePickerViewModel newInstance(Locale userLocale,
      IMachineTranslationApiClient machineTranslationApiClient) {
    return new TargetLanguagePickerViewModel(userLocale, machineTranslationApiClient);
  }
}
