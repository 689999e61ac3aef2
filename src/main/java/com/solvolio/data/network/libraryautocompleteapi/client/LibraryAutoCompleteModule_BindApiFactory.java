/*
 * Supplies the LibraryAutoCompleteApi by passing a Retrofit.Builder from its provider to the
 * module's bindApi and null-checking the result. This is the API type that
 * DefaultLibraryAutoCompleteApiClient_Factory takes from its provider.
 */
package com.solvolio.data.network.libraryautocompleteapi.client;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class LibraryAutoCompleteModule_BindApiFactory implements Factory<LibraryAutoCompleteApi> {
  private Provider<Retrofit.Builder> clientBuilderProvider;

  private LibraryAutoCompleteModule module;

  @Override
  public LibraryAutoCompleteApi get() {
    return bindApi(module, clientBuilderProvider.get());
  }

  public static LibraryAutoCompleteApi bindApi(LibraryAutoCompleteModule instance,
      Retrofit.Builder clientBuilder) {
    // If bindApi returns null, checkNotNullFromProvides throws a NullPointerException before the
    // API reaches any client.
    return Preconditions.checkNotNullFromProvides(instance.bindApi(clientBuilder));
  }
}
