/*
 * Builds a DefaultAssistantApiClient directly through its constructor, with no module method in
 * between. Its AssistantApi and ServerSendEventClient come from providers.
 */
package com.solvolio.data.network.assistantapi.client;

import com.solvolio.data.network.infrastructure.sse.ServerSendEventClient;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DefaultAssistantApiClient_Factory implements Factory<DefaultAssistantApiClient> {
  private Provider<AssistantApi> assistantApiProvider;

  private Provider<ServerSendEventClient> serverSendEventClientProvider;

  @Override
    public DefaultAssistantApiClient get() {
    // Each call asks both providers again and constructs a new client, so whether instances are
    // shared is decided by the providers.
    return newInstance(assistantApiProvider.get(), serverSendEventClientProvider.get());
  }

  public static DefaultAssistantApiClient newInstance(AssistantApi assistantApi, ServerSendEventClient serverSendEventClient) {
    return new DefaultAssistantApiClient(assistantApi, serverSendEventClient);
  }
}
