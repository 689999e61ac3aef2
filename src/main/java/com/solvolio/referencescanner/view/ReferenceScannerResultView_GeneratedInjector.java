/*
 * Declares the one call a Dagger component uses to fill a ReferenceScannerResultView's fields.
 */
package com.solvolio.referencescanner.view;

public interface ReferenceScannerResultView_GeneratedInjector {
  void injectReferenceScannerResultView(ReferenceScannerResultView referenceScannerResultView);
}
