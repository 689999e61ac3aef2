/*
 * Fills three fields of a TargetLanguagePicker: the view model factory, a key-value store and a
 * screen navigator. injectMembers takes one value from each provider and hands it to a static
 * setter, which writes the matching field directly. Because the setters take ready values, they
 * can also be called on their own without any provider.
 */
package com.solvolio.preferences.machinetranslation;

import com.solvolio.utility.keyvalue.KeyValueStore;
import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class TargetLanguagePicker_MembersInjector implements MembersInjector<TargetLanguagePicker> {
  @Override
  public void injectMembers(TargetLanguagePicker instance) {
    // The setters only assign fields, so this order only decides which provider's get() runs
    // first.
    injectTargetLanguageViewModelFactory(instance, factoryProvider.get());
    injectKeyValueStore(instance, keyValueStoreProvider.get());
    injectScreenNavigator(instance, screenNavigatorProvider.get());
  }

  /**
   * Supplies the view model factory rather than a view model, because building one needs a Locale
   * through create().
   */
  private Provider<TargetLanguagePickerViewModel.Factory> factoryProvider;

  private Provider<KeyValueStore> keyValueStoreProvider;

  private Provider<ScreenNavigator> screenNavigatorProvider;

  public static void injectTargetLanguageViewModelFactory(TargetLanguagePicker instance,
      TargetLanguagePickerViewModel.Factory targetLanguageViewModelFactory) {
    instance.targetLanguageViewModelFactory = targetLanguageViewModelFactory;
  }

  public static void injectKeyValueStore(TargetLanguagePicker instance,
      KeyValueStore keyValueStore) {
    instance.keyValueStore = keyValueStore;
  }

  public static void injectScreenNavigator(TargetLanguagePicker instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }
}
