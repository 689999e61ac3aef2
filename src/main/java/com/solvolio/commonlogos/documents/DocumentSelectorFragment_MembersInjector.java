/*
 * Sets the one injected field of a DocumentSelectorFragment, documentCreator, and reads the
 * provider anew on each injectMembers call. injectDocumentCreator can also set the field directly;
 * it stores the given value without checks.
 */
package com.solvolio.commonlogos.documents;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class DocumentSelectorFragment_MembersInjector implements MembersInjector<DocumentSelectorFragment> {
  private final Provider<DocumentCreator> documentCreatorProvider;

  private DocumentSelectorFragment_MembersInjector(
      Provider<DocumentCreator> documentCreatorProvider) {
    this.documentCreatorProvider = documentCreatorProvider;
  }

  public static MembersInjector<DocumentSelectorFragment> create(
      Provider<DocumentCreator> documentCreatorProvider) {
    return new DocumentSelectorFragment_MembersInjector(documentCreatorProvider);
  }

  @Override
  public void injectMembers(DocumentSelectorFragment instance) {
    injectDocumentCreator(instance, documentCreatorProvider.get());
  }

  public static void injectDocumentCreator(DocumentSelectorFragment instance,
      DocumentCreator documentCreator) {
    instance.documentCreator = documentCreator;
  }
}
