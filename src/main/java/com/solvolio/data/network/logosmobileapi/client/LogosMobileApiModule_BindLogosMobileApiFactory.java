/*
 * Dagger factory for LogosMobileApi: each get call resolves a Retrofit.Builder from its provider
 * and lets the module's bindLogosMobileApi turn that builder into the API.
 */
package com.solvolio.data.network.logosmobileapi.client;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class LogosMobileApiModule_BindLogosMobileApiFactory implements Factory<LogosMobileApi> {

    private LogosMobileApiModule module;

    private Provider<Retrofit.Builder> clientBuilderProvider;

    @Override
    public LogosMobileApi get() {
        return bindLogosMobileApi(module, clientBuilderProvider.get());
    }

    public static LogosMobileApi bindLogosMobileApi(LogosMobileApiModule instance,
            Retrofit.Builder clientBuilder) {
        // A null result from the module fails here with a NullPointerException rather than being
        // injected.
        return Preconditions.checkNotNullFromProvides(instance.bindLogosMobileApi(clientBuilder));
    }
}
