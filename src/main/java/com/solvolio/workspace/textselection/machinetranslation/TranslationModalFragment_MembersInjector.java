/*
 * Static helpers that write a key-value store and a text-selection view model straight into a
 * TranslationModalFragment's fields. Each helper sets one field, and neither checks for null.
 */
package com.solvolio.workspace.textselection.machinetranslation;

import com.solvolio.architecture.keyvalue.KeyValueStore;
import com.solvolio.workspace.textselection.TextSelectionViewModel;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TranslationModalFragment_MembersInjector {
  public static void injectKeyValueStore(TranslationModalFragment instance,
      KeyValueStore keyValueStore) {
    instance.keyValueStore = keyValueStore;
  }

  public static void injectViewModel(TranslationModalFragment instance,
      TextSelectionViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
