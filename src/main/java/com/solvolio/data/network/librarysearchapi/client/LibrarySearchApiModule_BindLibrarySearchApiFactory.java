/*
 * Produces the LibrarySearchApi by passing a Retrofit.Builder from clientBuilderProvider to the
 * module's bindLibrarySearchApi.
 */
package com.solvolio.data.network.librarysearchapi.client;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class LibrarySearchApiModule_BindLibrarySearchApiFactory implements Factory<LibrarySearchApi> {
  /**
   * Queried anew on each get, so the builder used depends on how that provider is scoped.
   */
  private Provider<Retrofit.Builder> clientBuilderProvider;

  private LibrarySearchApiModule module;

  public LibrarySearchApi get() {
    return bindLibrarySearchApi(module, clientBuilderProvider.get());
  }

  public static LibrarySearchApi bindLibrarySearchApi(LibrarySearchApiModule module,
      Retrofit.Builder clientBuilder) {
    // A null return from the module throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.bindLibrarySearchApi(clientBuilder));
  }
}
