/*
 * Declares the one hook a component calls to fill a SummaryDialog's dependencies.
 */
package com.solvolio.digitallibrary.resource.summary;

public interface SummaryDialog_GeneratedInjector {
  void injectSummaryDialog(SummaryDialog summaryDialog);
}
