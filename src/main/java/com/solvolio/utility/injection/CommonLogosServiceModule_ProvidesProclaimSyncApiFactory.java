/*
 * Exposes a ProclaimSyncApiClient as the ProclaimSyncApi. get() reads the client from its provider
 * and returns the module's providesProclaimSyncApi result for it.
 */
package com.solvolio.utility.injection;

import com.solvolio.data.network.proclaimsync.client.ProclaimSyncApi;
import com.solvolio.data.network.proclaimsync.client.ProclaimSyncApiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CommonLogosServiceModule_ProvidesProclaimSyncApiFactory implements Factory<ProclaimSyncApi> {
  /**
   * This provider supplies the client, and it is read anew on every get().
   */
  private Provider<ProclaimSyncApiClient> proclaimSyncApiClientProvider;

  @Override
  public ProclaimSyncApi get() {
    return providesProclaimSyncApi(proclaimSyncApiClientProvider.get());
  }

  public static ProclaimSyncApi providesProclaimSyncApi(ProclaimSyncApiClient apiClient) {
    // A null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(CommonLogosServiceModule.INSTANCE.providesProclaimSyncApi(apiClient));
  }
}
