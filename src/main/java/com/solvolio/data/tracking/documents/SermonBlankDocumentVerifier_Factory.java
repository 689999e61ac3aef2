/*
 * Creates SermonBlankDocumentVerifier objects around a SermonsApi client taken from the provider.
 */
package com.solvolio.data.tracking.documents;

import com.solvolio.data.xamarin.sermonsapi.client.SermonsApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SermonBlankDocumentVerifier_Factory implements Factory<SermonBlankDocumentVerifier> {
  private Provider<SermonsApi> sermonsApiProvider;

  @Override
  public SermonBlankDocumentVerifier get() {
    // The client is fetched per call, so how many verifiers share one client depends on the
    // provider's scope.
    return newInstance(sermonsApiProvider.get());
  }

  public static SermonBlankDocumentVerifier newInstance(SermonsApi sermonsApi) {
    return new SermonBlankDocumentVerifier(sermonsApi);
  }
}
