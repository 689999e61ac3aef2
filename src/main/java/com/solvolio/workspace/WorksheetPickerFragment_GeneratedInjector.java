/*
 * Declares the one method used to inject dependencies into a WorksheetPickerFragment.
 */
package com.solvolio.workspace;

public interface WorksheetPickerFragment_GeneratedInjector {
  void injectWorksheetPickerFragment(WorksheetPickerFragment worksheetPickerFragment);
}
