/*
 * Declares the entry point through which a DocumentPanelFragment receives its injected
 * dependencies.
 */
package com.solvolio.commonlogos;

public interface DocumentPanelFragment_GeneratedInjector {
  void injectDocumentPanelFragment(DocumentPanelFragment documentPanelFragment);
}
