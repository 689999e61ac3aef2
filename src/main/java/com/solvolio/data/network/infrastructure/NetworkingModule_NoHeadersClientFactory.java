/*
 * Dagger factory for the no-headers OkHttpClient. get obtains a TaggingSocketFactory, and
 * NetworkingModule.INSTANCE builds the client from it; a null result throws NullPointerException.
 */
package com.solvolio.data.network.infrastructure;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class NetworkingModule_NoHeadersClientFactory implements Factory<OkHttpClient> {
  private Provider<TaggingSocketFactory> taggingSocketFactoryProvider;

  @Override
  public OkHttpClient get() {
    return noHeadersClient(taggingSocketFactoryProvider.get());
  }

  public static OkHttpClient noHeadersClient(TaggingSocketFactory taggingSocketFactory) {
    return Preconditions.checkNotNullFromProvides(NetworkingModule.INSTANCE.noHeadersClient(taggingSocketFactory));
  }
}
