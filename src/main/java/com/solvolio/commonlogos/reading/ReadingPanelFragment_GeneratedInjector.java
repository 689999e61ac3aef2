/*
 * Declares the one method that fills in a ReadingPanelFragment's injected fields.
 */
package com.solvolio.commonlogos.reading;

public interface ReadingPanelFragment_GeneratedInjector {
  void injectReadingPanelFragment(ReadingPanelFragment readingPanelFragment);
}
