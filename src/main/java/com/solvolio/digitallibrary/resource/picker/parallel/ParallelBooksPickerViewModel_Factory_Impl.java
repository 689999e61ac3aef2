/*
 * Adapts the delegate to ParallelBooksPickerViewModel.Factory: create forwards its arguments to
 * delegateFactory.get, so each call yields a new view model.
 */
package com.solvolio.digitallibrary.resource.picker.parallel;

public final class ParallelBooksPickerViewModel_Factory_Impl implements ParallelBooksPickerViewModel.Factory {
  private ParallelBooksPickerViewModel_Factory delegateFactory;

  @Override
  public ParallelBooksPickerViewModel create(ParallelBooksArguments arguments) {
    return delegateFactory.get(arguments);
  }
}
