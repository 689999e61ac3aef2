/*
 * Supplies an IDotNetDocumentKindProvider to Dagger by asking the held DocumentsModule for it on
 * each get(); create() builds the factory, and the static provide method lets callers skip the
 * instance.
 */
package com.solvolio.commonlogos.documents;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DocumentsModule_ProvideDocumentKindProviderFactory implements Factory<IDotNetDocumentKindProvider> {
  private final DocumentsModule module;

  public DocumentsModule_ProvideDocumentKindProviderFactory(DocumentsModule module) {
    this.module = module;
  }

  @Override
  public IDotNetDocumentKindProvider get() {
    return provideDocumentKindProvider(module);
  }

  public static DocumentsModule_ProvideDocumentKindProviderFactory create(DocumentsModule module) {
    return new DocumentsModule_ProvideDocumentKindProviderFactory(module);
  }

  public static IDotNetDocumentKindProvider provideDocumentKindProvider(DocumentsModule instance) {
    // A null from the module fails here instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideDocumentKindProvider());
  }
}
