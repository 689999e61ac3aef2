/*
 * Declares the single method an injector uses to fill a WorksheetPickerFragment's members.
 */
package com.solvolio.workspace.picker;

public interface WorksheetPickerFragment_GeneratedInjector {
  void injectWorksheetPickerFragment(WorksheetPickerFragment worksheetPickerFragment);
}
