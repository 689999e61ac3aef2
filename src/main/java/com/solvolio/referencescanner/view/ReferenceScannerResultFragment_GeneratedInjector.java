/*
 * Declares the one call a Dagger component uses to fill a ReferenceScannerResultFragment's fields.
 */
package com.solvolio.referencescanner.view;

public interface ReferenceScannerResultFragment_GeneratedInjector {
  void injectReferenceScannerResultFragment(ReferenceScannerResultFragment referenceScannerResultFragment);
}
