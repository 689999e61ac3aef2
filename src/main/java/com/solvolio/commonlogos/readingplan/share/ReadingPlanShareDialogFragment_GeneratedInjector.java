/*
 * Declares the single method that fills a ReadingPlanShareDialogFragment's injected fields.
 */
package com.solvolio.commonlogos.readingplan.share;

public interface ReadingPlanShareDialogFragment_GeneratedInjector {
  void injectReadingPlanShareDialogFragment(
      ReadingPlanShareDialogFragment readingPlanShareDialogFragment);
}
