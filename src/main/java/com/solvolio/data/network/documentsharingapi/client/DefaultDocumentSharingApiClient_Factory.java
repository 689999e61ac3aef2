/*
 * Builds a DefaultDocumentSharingApiClient directly through its constructor from a
 * DocumentSharingApi supplied by a provider.
 */
package com.solvolio.data.network.documentsharingapi.client;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DefaultDocumentSharingApiClient_Factory implements Factory<DefaultDocumentSharingApiClient> {
  private Provider<DocumentSharingApi> documentSharingApiProvider;

  @Override
    public DefaultDocumentSharingApiClient get() {
    // Each get() call creates a new client. Whether the API instance is shared depends on the
    // provider.
    return newInstance(documentSharingApiProvider.get());
  }

  public static DefaultDocumentSharingApiClient newInstance(
      DocumentSharingApi documentSharingApi) {
    return new DefaultDocumentSharingApiClient(documentSharingApi);
  }
}
