/*
 * Produces the LibraryCatalogApi by handing a Retrofit.Builder from its provider to the module's
 * bindApi and null-checking the result. This is the API type that
 * DefaultLibraryCatalogApiClient_Factory consumes.
 */
package com.solvolio.data.network.librarycatalogapi.client;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class LibraryCatalogApiModule_BindApiFactory implements Factory<LibraryCatalogApi> {
  private Provider<Retrofit.Builder> clientBuilderProvider;

  private LibraryCatalogApiModule module;

  @Override
  public LibraryCatalogApi get() {
    return bindApi(module, clientBuilderProvider.get());
  }

  public static LibraryCatalogApi bindApi(LibraryCatalogApiModule instance,
      Retrofit.Builder clientBuilder) {
    // A null from bindApi makes checkNotNullFromProvides throw a NullPointerException before the
    // API is injected.
    return Preconditions.checkNotNullFromProvides(instance.bindApi(clientBuilder));
  }
}
