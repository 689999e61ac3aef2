/*
 * Declares the one hook a component calls to fill a ParallelBooksPickerFragment's dependencies.
 */
package com.solvolio.digitallibrary.resource.picker.parallel;

public interface ParallelBooksPickerFragment_GeneratedInjector {
  void injectParallelBooksPickerFragment(ParallelBooksPickerFragment parallelBooksPickerFragment);
}
