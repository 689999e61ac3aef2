/*
 * Builds LibraryAutoCompleteApiClient for Dagger: get() takes a Retrofit.Builder from the injected
 * provider and passes it to newInstance, so every call constructs a new client rather than reusing
 * one.
 */
package com.solvolio.data.network.libraryautocompleteapi.client;

import dagger.internal.Factory;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class LibraryAutoCompleteApiClient_Factory implements Factory<LibraryAutoCompleteApiClient> {
    private Provider<Retrofit.Builder> clientBuilderProvider;

    @Override
    public LibraryAutoCompleteApiClient get() {
        return newInstance(clientBuilderProvider.get());
    }

    public static LibraryAutoCompleteApiClient newInstance(Retrofit.Builder clientBuilder) {
        return new LibraryAutoCompleteApiClient(clientBuilder);
    }
}
