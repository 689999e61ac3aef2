/*
 * Supplies an AssistantApi through the module's bindRetryAssistantApi rather than
 * bindAssistantApi. It is fed a Retrofit.Builder and an OkHttpClient taken from providers on each
 * get() call.
 */
package com.solvolio.data.network.assistantapi.client;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AssistantApiModule_BindRetryAssistantApiFactory implements Factory<AssistantApi> {
  private AssistantApiModule module;

  private Provider<Retrofit.Builder> clientBuilderProvider;

  /**
   * Which OkHttpClient arrives here depends only on how this provider is bound, not on the other
   * AssistantApi factory's provider.
   */
  private Provider<OkHttpClient> clientProvider;

  @Override
    public AssistantApi get() {
    return bindRetryAssistantApi(module, clientBuilderProvider.get(), clientProvider.get());
  }

  public static AssistantApi bindRetryAssistantApi(AssistantApiModule module, Retrofit.Builder clientBuilder, OkHttpClient client) {
    // A null result from the module method ends in a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.bindRetryAssistantApi(clientBuilder,client));
  }
}
