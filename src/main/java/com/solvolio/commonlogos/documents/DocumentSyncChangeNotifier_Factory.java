/*
 * create returns one shared factory, held in a holder class that loads only when create is first
 * called. get and newInstance each construct a new notifier, so no notifier is cached here.
 */
package com.solvolio.commonlogos.documents;

import dagger.internal.Factory;

public final class DocumentSyncChangeNotifier_Factory implements Factory<DocumentSyncChangeNotifier> {
  @Override
  public DocumentSyncChangeNotifier get() {
    return newInstance();
  }

  public static DocumentSyncChangeNotifier_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DocumentSyncChangeNotifier newInstance() {
    return new DocumentSyncChangeNotifier();
  }

  private static final class InstanceHolder {
    static final DocumentSyncChangeNotifier_Factory INSTANCE = new DocumentSyncChangeNotifier_Factory();
  }
}
