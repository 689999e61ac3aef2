/*
 * Supplies the library catalog client interface for Dagger injection: get takes a concrete
 * LibraryCatalogApiClient from the held provider and hands it to the module's provides method,
 * whose result is returned as the interface.
 */
package com.solvolio.utility.injection;

import com.solvolio.data.network.librarycatalogapi.v2.client.ILibraryCatalogApiClient;
import com.solvolio.data.network.librarycatalogapi.v2.client.LibraryCatalogApiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CommonLogosServiceModule_ProvidesLibraryCatalogApiClientFactory implements Factory<ILibraryCatalogApiClient> {
    private Provider<LibraryCatalogApiClient> libraryCatalogApiClientProvider;

    @Override // javax.inject.Provider
    public ILibraryCatalogApiClient get() {
        return providesLibraryCatalogApiClient(this.libraryCatalogApiClientProvider.get());
    }

    public static ILibraryCatalogApiClient providesLibraryCatalogApiClient(LibraryCatalogApiClient libraryCatalogApiClient) {
        // checkNotNullFromProvides throws if the module method returns null, so a null client
        // never reaches injection sites.
        return Preconditions.checkNotNullFromProvides(CommonLogosServiceModule.INSTANCE.providesLibraryCatalogApiClient(libraryCatalogApiClient));
    }
}
