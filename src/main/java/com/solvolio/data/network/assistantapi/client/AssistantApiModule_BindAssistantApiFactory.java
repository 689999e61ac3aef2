/*
 * Supplies an AssistantApi. Each get() takes a Retrofit.Builder and an OkHttpClient from their
 * providers and passes both to the module's bindAssistantApi, whose result is null-checked.
 */
package com.solvolio.data.network.assistantapi.client;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AssistantApiModule_BindAssistantApiFactory implements Factory<AssistantApi> {
  private AssistantApiModule module;

  private Provider<Retrofit.Builder> clientBuilderProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  @Override
    public AssistantApi get() {
    return bindAssistantApi(module, clientBuilderProvider.get(), okHttpClientProvider.get());
  }

  public static AssistantApi bindAssistantApi(AssistantApiModule module, Retrofit.Builder clientBuilder, OkHttpClient okHttpClient) {
    // A null return from the module method raises a NullPointerException here and does not reach
    // the object that depends on it.
    return Preconditions.checkNotNullFromProvides(module.bindAssistantApi(clientBuilder,okHttpClient));
  }
}
