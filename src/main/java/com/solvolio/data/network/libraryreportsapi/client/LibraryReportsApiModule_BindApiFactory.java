/*
 * Supplies LibraryReportsApi: get() takes a Retrofit.Builder from its provider on every call and
 * passes it, with the module, to the static bindApi. That method returns whatever the module's
 * bindApi builds from that builder.
 */
package com.solvolio.data.network.libraryreportsapi.client;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class LibraryReportsApiModule_BindApiFactory implements Factory<LibraryReportsApi> {
  private LibraryReportsApiModule module;

  private Provider<Retrofit.Builder> clientBuilderProvider;

  public LibraryReportsApiModule_BindApiFactory(LibraryReportsApiModule module,
      Provider<Retrofit.Builder> clientBuilderProvider) {
    this.module = module;
    this.clientBuilderProvider = clientBuilderProvider;
  }

  @Override
  public LibraryReportsApi get() {
    return bindApi(module, clientBuilderProvider.get());
  }

  public static LibraryReportsApi bindApi(LibraryReportsApiModule module,
      Retrofit.Builder builder) {
    // checkNotNullFromProvides throws a NullPointerException when module.bindApi returns null, so
    // get() never returns null.
    return Preconditions.checkNotNullFromProvides(module.bindApi(builder));
  }
}
