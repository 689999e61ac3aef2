/*
 * Builds DocumentCreator objects for Dagger from a new-document tracker and a document manager.
 * Because the constructor is private, create() is the only way to get a factory. get() then
 * resolves both providers and calls newInstance, which constructs a fresh DocumentCreator.
 */
package com.solvolio.commonlogos.documents;

import com.solvolio.data.tracking.documents.NewDocumentTracker;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class DocumentCreator_Factory implements Factory<DocumentCreator> {
  private final Provider<NewDocumentTracker> newDocumentTrackerProvider;

  private final Provider<DocumentManagerBase> documentManagerProvider;

  private DocumentCreator_Factory(Provider<NewDocumentTracker> newDocumentTrackerProvider,
      Provider<DocumentManagerBase> documentManagerProvider) {
    this.newDocumentTrackerProvider = newDocumentTrackerProvider;
    this.documentManagerProvider = documentManagerProvider;
  }

  @Override
  public DocumentCreator get() {
    return newInstance(newDocumentTrackerProvider.get(), documentManagerProvider.get());
  }

  public static DocumentCreator_Factory create(
      Provider<NewDocumentTracker> newDocumentTrackerProvider,
      Provider<DocumentManagerBase> documentManagerProvider) {
    return new DocumentCreator_Factory(newDocumentTrackerProvider, documentManagerProvider);
  }

  // Bypasses the providers. Every call, including the one made by each get(), yields a new
  // DocumentCreator, so any sharing must come from scoping outside this class.
  public static DocumentCreator newInstance(NewDocumentTracker newDocumentTracker,
      DocumentManagerBase documentManager) {
    return new DocumentCreator(newDocumentTracker, documentManager);
  }
}
