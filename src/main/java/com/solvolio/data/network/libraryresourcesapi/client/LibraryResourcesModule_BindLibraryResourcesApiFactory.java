/*
 * Supplies LibraryResourcesApi: each get() takes a Retrofit.Builder from its provider and passes
 * it to the module's bindLibraryResourcesApi, which turns that builder into the API instance.
 */
package com.solvolio.data.network.libraryresourcesapi.client;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class LibraryResourcesModule_BindLibraryResourcesApiFactory implements Factory<LibraryResourcesApi> {
  private LibraryResourcesModule module;

  private Provider<Retrofit.Builder> clientBuilderProvider;

  public LibraryResourcesModule_BindLibraryResourcesApiFactory(LibraryResourcesModule module,
      Provider<Retrofit.Builder> clientBuilderProvider) {
    this.module = module;
    this.clientBuilderProvider = clientBuilderProvider;
  }

  @Override
  public LibraryResourcesApi get() {
    return bindLibraryResourcesApi(module, clientBuilderProvider.get());
  }

  public static LibraryResourcesApi bindLibraryResourcesApi(LibraryResourcesModule module,
      Retrofit.Builder builder) {
    // A null from bindLibraryResourcesApi stops here with a NullPointerException, so code that
    // depends on LibraryResourcesApi always receives an instance or fails at this point.
    return Preconditions.checkNotNullFromProvides(module.bindLibraryResourcesApi(builder));
  }
}
