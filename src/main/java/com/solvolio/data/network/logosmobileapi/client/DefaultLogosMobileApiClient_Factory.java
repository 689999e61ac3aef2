/*
 * Dagger factory that builds a DefaultLogosMobileApiClient: get resolves a LogosMobileApi from its
 * provider and passes it to newInstance, so each call constructs a new client.
 */
package com.solvolio.data.network.logosmobileapi.client;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Factory for {@link DefaultLogosMobileApiClient}.
 */
public final class DefaultLogosMobileApiClient_Factory implements Factory<DefaultLogosMobileApiClient> {

    private Provider<LogosMobileApi> logosMobileApiProvider;

    @Override
    public DefaultLogosMobileApiClient get() {
        return newInstance(logosMobileApiProvider.get());
    }

    /**
     * Static and provider-free, so code that already holds a LogosMobileApi can build the client
     * directly.
     */
    public static DefaultLogosMobileApiClient newInstance(LogosMobileApi logosMobileApi) {
        return new DefaultLogosMobileApiClient(logosMobileApi);
    }
}
