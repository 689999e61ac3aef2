/*
 * Declares one method that takes a VerseMapFragment for member injection.
 */
package com.solvolio.commonlogos.versepicker.view;

public interface VerseMapFragment_GeneratedInjector {
  void injectVerseMapFragment(VerseMapFragment fragment);
}
