/*
 * Exposes a DefaultFlvuApiClient under the FlvuApiClient type by passing the provided instance
 * through the module's bindClient method.
 */
package com.solvolio.data.network.flvuapi.client;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class FlvuApiModule_BindClientFactory implements Factory<FlvuApiClient> {
  private FlvuApiModule module;

  private Provider<DefaultFlvuApiClient> clientProvider;

  @Override
    public FlvuApiClient get() {
    return bindClient(module, clientProvider.get());
  }

  public static FlvuApiClient bindClient(FlvuApiModule module, DefaultFlvuApiClient client) {
    // A null result from the module's bindClient throws a NullPointerException, so get() never
    // returns null.
    return Preconditions.checkNotNullFromProvides(module.bindClient(client));
  }
}
