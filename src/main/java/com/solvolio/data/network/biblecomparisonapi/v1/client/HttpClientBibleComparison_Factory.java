/*
 * Supplies HttpClientBibleComparison instances for Dagger: get() pulls a Retrofit.Builder from its
 * provider and hands it to newInstance, so every call builds a fresh client with no caching.
 */
package com.solvolio.data.network.biblecomparisonapi.v1.client;

import dagger.internal.Factory;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class HttpClientBibleComparison_Factory implements Factory<HttpClientBibleComparison> {
    private Provider<Retrofit.Builder> clientBuilderProvider;

    @Override
    public HttpClientBibleComparison get() {
        return newInstance(clientBuilderProvider.get());
    }

    public static HttpClientBibleComparison newInstance(Retrofit.Builder clientBuilder) {
        return new HttpClientBibleComparison(clientBuilder);
    }
}
