/*
 * Supplies a DocumentSharingApi by passing a Retrofit.Builder from its provider to the module's
 * bindApi method on each get() call.
 */
package com.solvolio.data.network.documentsharingapi.client;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class DocumentSharingApiModule_BindApiFactory implements Factory<DocumentSharingApi> {
  private DocumentSharingApiModule module;

  private Provider<Retrofit.Builder> clientBuilderProvider;

  @Override
    public DocumentSharingApi get() {
    return bindApi(module, clientBuilderProvider.get());
  }

  public static DocumentSharingApi bindApi(DocumentSharingApiModule module,
      Retrofit.Builder clientBuilder) {
    // A null return from the module's bindApi throws a NullPointerException, so dependents never
    // see a null API.
    return Preconditions.checkNotNullFromProvides(module.bindApi(clientBuilder));
  }
}
