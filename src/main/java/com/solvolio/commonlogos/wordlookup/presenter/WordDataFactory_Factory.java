/*
 * Supplies WordDataFactory instances for injection: get() resolves a LocalWordLookup from its
 * provider on each call and passes it to the static newInstance, which runs the constructor and so
 * gives a new object per call.
 */
package com.solvolio.commonlogos.wordlookup.presenter;

import com.solvolio.commonlogos.wordlookup.model.LocalWordLookup;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WordDataFactory_Factory implements Factory<WordDataFactory> {
  private Provider<LocalWordLookup> localWordLookupProvider;

  public WordDataFactory_Factory(Provider<LocalWordLookup> localWordLookupProvider) {
    this.localWordLookupProvider = localWordLookupProvider;
  }

  @Override
  public WordDataFactory get() {
    return newInstance(localWordLookupProvider.get());
  }

  public static WordDataFactory newInstance(LocalWordLookup localWordLookup) {
    return new WordDataFactory(localWordLookup);
  }
}
