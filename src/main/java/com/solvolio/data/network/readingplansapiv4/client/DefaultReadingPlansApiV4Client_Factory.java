/*
 * Builds a DefaultReadingPlansApiV4Client from a ReadingPlansApi, a ServerSendEventClient and a
 * Moshi instance. get resolves all three from their providers on each call and passes them in that
 * order to newInstance, which invokes the constructor.
 */
package com.solvolio.data.network.readingplansapiv4.client;

import com.lansavio.logosdocumentsreadingplansv4.ReadingPlansApi;
import com.solvolio.data.network.infrastructure.sse.ServerSendEventClient;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DefaultReadingPlansApiV4Client_Factory implements Factory<DefaultReadingPlansApiV4Client> {
  private Provider<ReadingPlansApi> readingPlansApiProvider;

  private Provider<ServerSendEventClient> serverSendEventClientProvider;

  private Provider<Moshi> moshiProvider;

  @Override
  public DefaultReadingPlansApiV4Client get() {
    // The client produced here is what the bindClient factory later exposes as
    // ReadingPlansApiClient.
    return newInstance(readingPlansApiProvider.get(), serverSendEventClientProvider.get(), moshiProvider.get());
  }

  public static DefaultReadingPlansApiV4Client newInstance(ReadingPlansApi readingPlansApi,
      ServerSendEventClient serverSendEventClient, Moshi moshi) {
    return new DefaultReadingPlansApiV4Client(readingPlansApi, serverSendEventClient, moshi);
  }
}
