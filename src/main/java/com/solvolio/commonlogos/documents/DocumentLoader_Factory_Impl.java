/*
 * Adapts DocumentLoader_Factory to the DocumentLoader.Factory interface by passing each create
 * call's listener on to the delegate's get. Each static method wraps a new adapter in an
 * InstanceFactory. One returns it as the javax.inject Provider and the other as the
 * dagger.internal Provider.
 */
package com.solvolio.commonlogos.documents;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class DocumentLoader_Factory_Impl implements DocumentLoader.Factory {
  private final DocumentLoader_Factory delegateFactory;

  DocumentLoader_Factory_Impl(DocumentLoader_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public DocumentLoader create(IDocumentLoaderListener listener) {
    return delegateFactory.get(listener);
  }

  public static Provider<DocumentLoader.Factory> create(DocumentLoader_Factory delegateFactory) {
    return InstanceFactory.create(new DocumentLoader_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<DocumentLoader.Factory> createFactoryProvider(
      DocumentLoader_Factory delegateFactory) {
    return InstanceFactory.create(new DocumentLoader_Factory_Impl(delegateFactory));
  }
}
