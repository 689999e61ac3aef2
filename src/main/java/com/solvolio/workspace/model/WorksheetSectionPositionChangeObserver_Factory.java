/*
 * Creates WorksheetSectionPositionChangeObserver instances through the no-argument constructor.
 * get() and the static newInstance both yield a new object on every call, because no provider or
 * cache sits between them.
 */
package com.solvolio.workspace.model;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class WorksheetSectionPositionChangeObserver_Factory implements Factory<WorksheetSectionPositionChangeObserver> {
  @Override
  public WorksheetSectionPositionChangeObserver get() {
    return newInstance();
  }

  public static WorksheetSectionPositionChangeObserver newInstance() {
    return new WorksheetSectionPositionChangeObserver();
  }
}
