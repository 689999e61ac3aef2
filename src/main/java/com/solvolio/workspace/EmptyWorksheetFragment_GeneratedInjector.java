/*
 * Declares the single hook that fills an EmptyWorksheetFragment's dependency fields.
 */
package com.solvolio.workspace;

public interface EmptyWorksheetFragment_GeneratedInjector {
  void injectEmptyWorksheetFragment(EmptyWorksheetFragment emptyWorksheetFragment);
}
