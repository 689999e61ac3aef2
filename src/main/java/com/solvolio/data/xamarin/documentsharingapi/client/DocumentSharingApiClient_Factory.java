/*
 * Builds DocumentSharingApiClient instances for dependency injection. The two providers are fixed
 * once at construction. Each get() asks them for a XamarinApi and then an ObjectMapper, in
 * argument order, and hands both to newInstance, which calls the client constructor. create() is
 * the static way to wrap two providers in a new factory.
 */
package com.solvolio.data.xamarin.documentsharingapi.client;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.solvolio.data.xamarin.XamarinApi;

import dagger.internal.Provider;

public final class DocumentSharingApiClient_Factory implements Provider<DocumentSharingApiClient> {
  private final javax.inject.Provider<XamarinApi> xamarinApiProvider;

  private final javax.inject.Provider<ObjectMapper> mapperProvider;

  public DocumentSharingApiClient_Factory(
      javax.inject.Provider<XamarinApi> xamarinApiProvider,
      javax.inject.Provider<ObjectMapper> mapperProvider) {
    this.xamarinApiProvider = xamarinApiProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public DocumentSharingApiClient get() {
    return newInstance(xamarinApiProvider.get(), mapperProvider.get());
  }

  public static DocumentSharingApiClient_Factory create(
      javax.inject.Provider<XamarinApi> xamarinApiProvider,
      javax.inject.Provider<ObjectMapper> mapperProvider) {
    return new DocumentSharingApiClient_Factory(xamarinApiProvider, mapperProvider);
  }

  /**
   * Needs no factory instance; get() routes through it, so client construction happens in one
   * place.
   */
  public static DocumentSharingApiClient newInstance(
          XamarinApi xamarinApi, ObjectMapper mapper) {
    return new DocumentSharingApiClient(xamarinApi, mapper);
  }
}
