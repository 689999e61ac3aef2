/*
 * Produces a second MobileApi binding from LogosMobileApiModule. Unlike the plain variant, it
 * needs both a Retrofit.Builder and an OkHttpClient. get() draws one of each from the two
 * providers and passes them, with the module, to the static helper. The helper calls the module's
 * bindRetryLogosMobileApi.
 */
package com.solvolio.data.network.mobileapi.client;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class LogosMobileApiModule_BindRetryLogosMobileApiFactory implements Factory<MobileApi> {
  private final LogosMobileApiModule module;

  private final Provider<Retrofit.Builder> clientBuilderProvider;

  /**
   * Source of the OkHttpClient handed to the module together with the builder; it is read on each
   * get() call, like the builder provider.
   */
  private final Provider<OkHttpClient> clientProvider;

  public LogosMobileApiModule_BindRetryLogosMobileApiFactory(LogosMobileApiModule module,
      Provider<Retrofit.Builder> clientBuilderProvider, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientBuilderProvider = clientBuilderProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public MobileApi get() {
    return bindRetryLogosMobileApi(module, clientBuilderProvider.get(), clientProvider.get());
  }

  public static MobileApi bindRetryLogosMobileApi(LogosMobileApiModule instance,
      Retrofit.Builder clientBuilder, OkHttpClient client) {
    // Both arguments go to the module unchanged, and a null return from the module raises an
    // exception here.
    return Preconditions.checkNotNullFromProvides(instance.bindRetryLogosMobileApi(clientBuilder, client));
  }
}
