/*
 * Declares the one method that injects a WorksheetFragment's dependency fields.
 */
package com.solvolio.workspace;

public interface WorksheetFragment_GeneratedInjector {
  void injectWorksheetFragment(WorksheetFragment worksheetFragment);
}
