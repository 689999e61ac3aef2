/*
 * Dagger factory for AiCreditsRepository: get() asks its provider for a MobileApi on every call
 * and passes it to newInstance, which constructs a new repository each time.
 */
package com.solvolio.aicredits;

import com.solvolio.data.network.mobileapi.client.MobileApi;

import dagger.internal.Provider;

public final class AiCreditsRepository_Factory implements Provider {
  private javax.inject.Provider<MobileApi> mobileApiProvider;

  public AiCreditsRepository_Factory(javax.inject.Provider<MobileApi> mobileApiProvider) {
    this.mobileApiProvider = mobileApiProvider;
  }

  @Override
  public AiCreditsRepository get() {
    return newInstance(mobileApiProvider.get());
  }

  public static AiCreditsRepository newInstance(MobileApi mobileApi) {
    return new AiCreditsRepository(mobileApi);
  }
}
