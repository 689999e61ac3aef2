/*
 * Produces the plain MobileApi binding through LogosMobileApiModule. get() takes a
 * Retrofit.Builder from its provider and hands it, with the module, to the static helper, which
 * calls the module's bindLogosMobileApi. The static helper also lets a caller that already holds a
 * module and builder get the same result without a provider.
 */
package com.solvolio.data.network.mobileapi.client;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class LogosMobileApiModule_BindLogosMobileApiFactory implements Factory<MobileApi> {
  private final LogosMobileApiModule module;

  private final Provider<Retrofit.Builder> clientBuilderProvider;

  public LogosMobileApiModule_BindLogosMobileApiFactory(LogosMobileApiModule module,
      Provider<Retrofit.Builder> clientBuilderProvider) {
    this.module = module;
    this.clientBuilderProvider = clientBuilderProvider;
  }

  @Override
  public MobileApi get() {
    // The builder is fetched on every call, so each MobileApi is built from whatever builder the
    // provider returns at that time.
    return bindLogosMobileApi(module, clientBuilderProvider.get());
  }

  public static MobileApi bindLogosMobileApi(LogosMobileApiModule instance,
      Retrofit.Builder clientBuilder) {
    // If the module method returns null, this throws instead of passing null into the object
    // graph.
    return Preconditions.checkNotNullFromProvides(instance.bindLogosMobileApi(clientBuilder));
  }
}
