/*
 * Supplies LocalWordLookup instances for injection: each get() asks the provider for an
 * IDataTypeManager and passes it to the static newInstance, which calls the constructor, so every
 * call yields a new object.
 */
package com.solvolio.commonlogos.wordlookup.model;

import com.solvolio.datatypes.IDataTypeManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LocalWordLookup_Factory implements Factory<LocalWordLookup> {
  private Provider<IDataTypeManager> dataTypeManagerProvider;

  public LocalWordLookup_Factory(Provider<IDataTypeManager> dataTypeManagerProvider) {
    this.dataTypeManagerProvider = dataTypeManagerProvider;
  }

  @Override
  public LocalWordLookup get() {
    return newInstance(dataTypeManagerProvider.get());
  }

  public static LocalWordLookup newInstance(IDataTypeManager dataTypeManager) {
    return new LocalWordLookup(dataTypeManager);
  }
}
