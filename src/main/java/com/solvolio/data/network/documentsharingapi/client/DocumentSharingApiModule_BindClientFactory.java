/*
 * Exposes a DefaultDocumentSharingApiClient as the DocumentSharingApiClient type through the
 * module's bindClient method, using the provider's instance.
 */
package com.solvolio.data.network.documentsharingapi.client;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DocumentSharingApiModule_BindClientFactory implements Factory<DocumentSharingApiClient> {
  private DocumentSharingApiModule module;

  private Provider<DefaultDocumentSharingApiClient> clientProvider;

  @Override
    public DocumentSharingApiClient get() {
    return bindClient(module, clientProvider.get());
  }

  public static DocumentSharingApiClient bindClient(DocumentSharingApiModule module,
      DefaultDocumentSharingApiClient client) {
    // The module's bindClient decides the returned object. A null result throws a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.bindClient(client));
  }
}
