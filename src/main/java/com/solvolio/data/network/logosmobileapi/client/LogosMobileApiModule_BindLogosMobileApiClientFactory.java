/*
 * Dagger factory for the LogosMobileApiClient binding: get resolves a DefaultLogosMobileApiClient
 * and passes it, with the module, to the static bind method, which delegates to the module's
 * bindLogosMobileApiClient.
 */
package com.solvolio.data.network.logosmobileapi.client;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LogosMobileApiModule_BindLogosMobileApiClientFactory implements Factory<LogosMobileApiClient> {

    private LogosMobileApiModule module;

    private Provider<DefaultLogosMobileApiClient> clientProvider;

    @Override
    public LogosMobileApiClient get() {
        return bindLogosMobileApiClient(module, clientProvider.get());
    }

    public static LogosMobileApiClient bindLogosMobileApiClient(LogosMobileApiModule instance,
            DefaultLogosMobileApiClient client) {
        // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
        // null never reaches an injection site.
        return Preconditions.checkNotNullFromProvides(instance.bindLogosMobileApiClient(client));
    }
}
