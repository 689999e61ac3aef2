/*
 * Builds a DefaultBibleComparisonApiClient directly through its constructor from a
 * BibleComparisonApi supplied by a provider.
 */
package com.solvolio.data.network.biblecomparisonapi.client;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DefaultBibleComparisonApiClient_Factory implements Factory<DefaultBibleComparisonApiClient> {
  private Provider<BibleComparisonApi> bibleComparisonApiProvider;

  @Override
    public DefaultBibleComparisonApiClient get() {
    // Each get() call constructs a new client instance and asks the provider again for the API.
    return newInstance(bibleComparisonApiProvider.get());
  }

  public static DefaultBibleComparisonApiClient newInstance(BibleComparisonApi bibleComparisonApi) {
    return new DefaultBibleComparisonApiClient(bibleComparisonApi);
  }
}
