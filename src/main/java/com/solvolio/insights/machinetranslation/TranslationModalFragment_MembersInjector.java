package com.solvolio.insights.machinetranslation;

import com.solvolio.utility.keyvalue.KeyValueStore;

import dagger.MembersInjector;

public final class TranslationModalFragment_MembersInjector implements MembersInjector<TranslationModalFragment> {
  /**
   * Writes straight into the field, so keyValueStore must stay non-private; it holds null until
   * this runs.
   */
  public static void injectKeyValueStore(TranslationModalFragment instance,
      KeyValueStore keyValueStore) {
    instance.keyValueStore = keyValueStore;
  }
}
