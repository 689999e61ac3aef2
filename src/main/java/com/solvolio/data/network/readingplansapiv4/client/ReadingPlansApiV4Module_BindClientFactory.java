/*
 * Publishes the concrete DefaultReadingPlansApiV4Client under the ReadingPlansApiClient type. get
 * resolves the client from its provider and routes it through the module's bindClient.
 */
package com.solvolio.data.network.readingplansapiv4.client;

import com.lansavio.logosdocumentsreadingplansv4.ReadingPlansApiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ReadingPlansApiV4Module_BindClientFactory implements Factory<ReadingPlansApiClient> {
  private ReadingPlansApiV4Module module;

  private Provider<DefaultReadingPlansApiV4Client> clientProvider;

  @Override
  public ReadingPlansApiClient get() {
    return bindClient(module, clientProvider.get());
  }

  public static ReadingPlansApiClient bindClient(ReadingPlansApiV4Module instance,
      DefaultReadingPlansApiV4Client client) {
    // The null check turns a null module result into an exception when the binding is resolved.
    return Preconditions.checkNotNullFromProvides(instance.bindClient(client));
  }
}
