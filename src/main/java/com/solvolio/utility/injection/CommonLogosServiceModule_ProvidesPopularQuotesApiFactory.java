/*
 * Exposes a PopularQuotesApiClient as the PopularQuotesApi. get() reads the client from its
 * provider and returns the module's providesPopularQuotesApi result for it.
 */
package com.solvolio.utility.injection;

import com.solvolio.data.network.popularquotes.client.PopularQuotesApi;
import com.solvolio.data.network.popularquotes.client.PopularQuotesApiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CommonLogosServiceModule_ProvidesPopularQuotesApiFactory implements Factory<PopularQuotesApi> {
  /**
   * This provider supplies the client instance, and it is read on each get() with no caching in
   * this class.
   */
  private Provider<PopularQuotesApiClient> popularQuotesApiClientProvider;

  @Override
  public PopularQuotesApi get() {
    return providesPopularQuotesApi(popularQuotesApiClientProvider.get());
  }

  public static PopularQuotesApi providesPopularQuotesApi(PopularQuotesApiClient apiClient) {
    // A null API from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(CommonLogosServiceModule.INSTANCE.providesPopularQuotesApi(apiClient));
  }
}
