/*
 * Provides the ReadingPlansApi binding. get takes a Retrofit.Builder from its provider and passes
 * it, along with the ReadingPlansApiV4Module, to bindApi, which delegates to the module.
 */
package com.solvolio.data.network.readingplansapiv4.client;

import com.lansavio.logosdocumentsreadingplansv4.ReadingPlansApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class ReadingPlansApiV4Module_BindApiFactory implements Factory<ReadingPlansApi> {
  private ReadingPlansApiV4Module module;

  private Provider<Retrofit.Builder> clientBuilderProvider;

  @Override
  public ReadingPlansApi get() {
    return bindApi(module, clientBuilderProvider.get());
  }

  public static ReadingPlansApi bindApi(ReadingPlansApiV4Module instance, Retrofit.Builder clientBuilder) {
    // The API built here feeds the DefaultReadingPlansApiV4Client factory. If the module returns
    // null, this throws instead.
    return Preconditions.checkNotNullFromProvides(instance.bindApi(clientBuilder));
  }
}
