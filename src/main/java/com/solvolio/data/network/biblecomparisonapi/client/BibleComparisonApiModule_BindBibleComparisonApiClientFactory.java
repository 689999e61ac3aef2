/*
 * Exposes a DefaultBibleComparisonApiClient under the BibleComparisonApiClient type. It passes the
 * instance from the provider through the module's bindBibleComparisonApiClient method.
 */
package com.solvolio.data.network.biblecomparisonapi.client;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BibleComparisonApiModule_BindBibleComparisonApiClientFactory implements Factory<BibleComparisonApiClient> {
  private BibleComparisonApiModule module;

  private Provider<DefaultBibleComparisonApiClient> clientProvider;

  @Override
    public BibleComparisonApiClient get() {
    return bindBibleComparisonApiClient(module, clientProvider.get());
  }

  public static BibleComparisonApiClient bindBibleComparisonApiClient(BibleComparisonApiModule module,
      DefaultBibleComparisonApiClient client) {
    // The module decides what is returned for the given client, and a null result throws a
    // NullPointerException instead of reaching callers.
    return Preconditions.checkNotNullFromProvides(module.bindBibleComparisonApiClient(client));
  }
}
