/*
 * Creates WorksheetSettingsValidator instances through the no-argument constructor. get() defers
 * to the static newInstance, so every call returns a new validator.
 */
package com.solvolio.workspace.model.validator;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class WorksheetSettingsValidator_Factory implements Factory<WorksheetSettingsValidator> {
  @Override
  public WorksheetSettingsValidator get() {
    return newInstance();
  }

  public static WorksheetSettingsValidator newInstance() {
    return new WorksheetSettingsValidator();
  }
}
