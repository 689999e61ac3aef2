/*
 * Creates LibraryCatalogApiClient instances for Dagger; each get() asks the provider for a
 * Retrofit.Builder and constructs a new client from it through newInstance, without caching.
 */
package com.solvolio.data.network.librarycatalogapi.v2.client;

import dagger.internal.Factory;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class LibraryCatalogApiClient_Factory implements Factory<LibraryCatalogApiClient> {
    private Provider<Retrofit.Builder> clientBuilderProvider;

    @Override
    public LibraryCatalogApiClient get() {
        return newInstance(clientBuilderProvider.get());
    }

    public static LibraryCatalogApiClient newInstance(Retrofit.Builder clientBuilder) {
        return new LibraryCatalogApiClient(clientBuilder);
    }
}
