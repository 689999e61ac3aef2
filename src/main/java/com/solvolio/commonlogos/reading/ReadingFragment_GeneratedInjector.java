/*
 * Declares the method through which a ReadingFragment gets its dependencies injected.
 */
package com.solvolio.commonlogos.reading;

public interface ReadingFragment_GeneratedInjector {
  void injectReadingFragment(ReadingFragment target);
}
