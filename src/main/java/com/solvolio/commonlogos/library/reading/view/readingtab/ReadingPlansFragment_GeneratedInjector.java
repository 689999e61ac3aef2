/*
 * Declares the entry point through which a ReadingPlansFragment has its fields injected.
 */
package com.solvolio.commonlogos.library.reading.view.readingtab;

public interface ReadingPlansFragment_GeneratedInjector {
  void injectReadingPlansFragment(ReadingPlansFragment readingPlansFragment);
}
