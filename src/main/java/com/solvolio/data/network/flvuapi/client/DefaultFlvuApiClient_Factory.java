/*
 * Builds a DefaultFlvuApiClient directly through its constructor from a FlvuApi supplied by a
 * provider.
 */
package com.solvolio.data.network.flvuapi.client;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DefaultFlvuApiClient_Factory implements Factory<DefaultFlvuApiClient> {
  private Provider<FlvuApi> flvuApiProvider;

  @Override
    public DefaultFlvuApiClient get() {
    // Each get() call creates a new client from the provider's current FlvuApi.
    return newInstance(flvuApiProvider.get());
  }

  public static DefaultFlvuApiClient newInstance(FlvuApi flvuApi) {
    return new DefaultFlvuApiClient(flvuApi);
  }
}
