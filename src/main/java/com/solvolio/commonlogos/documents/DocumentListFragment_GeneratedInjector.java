package com.solvolio.commonlogos.documents;

/**
 * Entry point used to inject fields into a {@link DocumentListFragment}.
 */
public interface DocumentListFragment_GeneratedInjector {
  /**
   * Dagger entry point; calling it fills the fragment's injected fields.
   */
  void injectDocumentListFragment(DocumentListFragment documentListFragment);
}
