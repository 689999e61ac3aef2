/*
 * Hands Dagger a MobileReaderClient, wrapping a MobileReaderApi that it pulls from a Provider each
 * time one is requested.
 */
package com.solvolio.data.xamarin.mobilereaderapi.client;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MobileReaderApiClient_Factory implements Factory<MobileReaderApiClient> {
  private final Provider<MobileReaderApi> mobileReaderApiProvider;

  private MobileReaderApiClient_Factory(Provider<MobileReaderApi> mobileReaderApiProvider) {
    this.mobileReaderApiProvider = mobileReaderApiProvider;
  }

  @Override
  public MobileReaderApiClient get() {
    // The api is fetched at every get, so each call yields a new client that shares the api only
    // if the provider returns the same one.
    return newInstance(mobileReaderApiProvider.get());
  }

  public static MobileReaderApiClient_Factory create(
      Provider<MobileReaderApi> mobileReaderApiProvider) {
    return new MobileReaderApiClient_Factory(mobileReaderApiProvider);
  }

  /**
   * Builds the client from an api the caller already holds, skipping the provider.
   */
  public static MobileReaderApiClient newInstance(MobileReaderApi mobileReaderApi) {
    return new MobileReaderApiClient(mobileReaderApi);
  }
}
