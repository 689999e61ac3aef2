/*
 * Builds a ServerSendEventClient for Dagger from an OkHttpClient and a Moshi instance. Both are
 * pulled from their providers on each get and passed to the constructor in that order, client
 * first.
 */
package com.solvolio.data.network.infrastructure.sse;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class ServerSendEventClient_Factory implements Factory<ServerSendEventClient> {
  private Provider<OkHttpClient> clientProvider;

  private Provider<Moshi> moshiProvider;

  @Override
  public ServerSendEventClient get() {
    return newInstance(clientProvider.get(), moshiProvider.get());
  }

  public static ServerSendEventClient newInstance(OkHttpClient client, Moshi moshi) {
    return new ServerSendEventClient(client, moshi);
  }
}
