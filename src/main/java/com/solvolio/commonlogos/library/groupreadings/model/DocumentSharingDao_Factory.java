/*
 * Builds a DocumentSharingDao for Dagger: get pulls a DocumentSharingApi from its provider and
 * hands it to newInstance, the single place in this class where the DAO constructor is called.
 */
package com.solvolio.commonlogos.library.groupreadings.model;

import com.solvolio.data.xamarin.documentsharingapi.client.DocumentSharingApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DocumentSharingDao_Factory implements Factory<DocumentSharingDao> {
  private Provider<DocumentSharingApi> documentSharingApiProvider;

  @Override
  public DocumentSharingDao get() {
    return newInstance(documentSharingApiProvider.get());
  }

  public static DocumentSharingDao newInstance(DocumentSharingApi documentSharingApi) {
    return new DocumentSharingDao(documentSharingApi);
  }
}
