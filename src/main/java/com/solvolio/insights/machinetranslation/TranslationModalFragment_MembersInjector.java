/*
 * Fills TranslationModalFragment's keyValueStore field from a provider. injectMembers reads the
 * provider once per call and delegates to the static setter. Other code can call that setter
 * directly with its own store.
 */
package com.solvolio.insights.machinetranslation;

import com.solvolio.utility.keyvalue.KeyValueStore;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class TranslationModalFragment_MembersInjector implements MembersInjector<TranslationModalFragment> {
  private Provider<KeyValueStore> keyValueStoreProvider;

  @Override
  public void injectMembers(TranslationModalFragment instance) {
    injectKeyValueStore(instance, keyValueStoreProvider.get());
  }

  public static void injectKeyValueStore(TranslationModalFragment instance,
      KeyValueStore keyValueStore) {
    instance.keyValueStore = keyValueStore;
  }
}
