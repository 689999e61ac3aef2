/*
 * Dagger factory for a second LogosMobileApi binding that also needs an OkHttpClient: get resolves
 * the Retrofit.Builder first and then the OkHttpClient, and the module's bindRetryLogosMobileApi
 * builds the API from both.
 */
package com.solvolio.data.network.logosmobileapi.client;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class LogosMobileApiModule_BindRetryLogosMobileApiFactory implements Factory<LogosMobileApi> {

    private LogosMobileApiModule module;

    private Provider<Retrofit.Builder> clientBuilderProvider;

    private Provider<OkHttpClient> clientProvider;

    @Override
    public LogosMobileApi get() {
        return bindRetryLogosMobileApi(module, clientBuilderProvider.get(), clientProvider.get());
    }

    /**
     * The parameter named clientProvider receives the resolved OkHttpClient itself, not a
     * Provider.
     */
    public static LogosMobileApi bindRetryLogosMobileApi(LogosMobileApiModule instance,
            Retrofit.Builder clientBuilder, OkHttpClient clientProvider) {
        // Fails with a NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(
                instance.bindRetryLogosMobileApi(clientBuilder, clientProvider));
    }
}
