/*
 * Supplies an AssistantApiClient by taking an AssistantApi, an OkHttpClient and a Moshi from their
 * providers on each get() call. It hands all three to the module's bindAssistantApiClient method.
 */
package com.solvolio.data.network.assistantapi.client;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class AssistantApiModule_BindAssistantApiClientFactory implements Factory<AssistantApiClient> {
  private AssistantApiModule module;

  private Provider<AssistantApi> assistantApiProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<Moshi> moshiProvider;

  @Override
    public AssistantApiClient get() {
    return bindAssistantApiClient(module, assistantApiProvider.get(), okHttpClientProvider.get(), moshiProvider.get());
  }

  public static AssistantApiClient bindAssistantApiClient(AssistantApiModule module, AssistantApi assistantApi, OkHttpClient client, Moshi moshi) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // get() never hands null to a dependent.
    return Preconditions.checkNotNullFromProvides(module.bindAssistantApiClient(assistantApi,client,moshi));
  }
}
