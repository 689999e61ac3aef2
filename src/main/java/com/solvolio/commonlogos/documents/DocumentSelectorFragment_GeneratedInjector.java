package com.solvolio.commonlogos.documents;

/**
 * Entry point used to inject fields into a {@link DocumentSelectorFragment}.
 */
public interface DocumentSelectorFragment_GeneratedInjector {
  /**
   * Dagger entry point that fills the DocumentSelectorFragment's injected fields.
   */
  void injectDocumentSelectorFragment(DocumentSelectorFragment documentSelectorFragment);
}
