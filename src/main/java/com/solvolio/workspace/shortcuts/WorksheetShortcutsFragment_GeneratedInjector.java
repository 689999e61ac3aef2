/*
 * Declares the one method a component implements to inject dependencies into a
 * WorksheetShortcutsFragment.
 */
package com.solvolio.workspace.shortcuts;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public interface WorksheetShortcutsFragment_GeneratedInjector {
  void injectWorksheetShortcutsFragment(WorksheetShortcutsFragment worksheetShortcutsFragment);
}
