/*
 * Builds a WorksheetPanelSize from a Display. get() reads displayProvider and hands the result to
 * newInstance, which calls the constructor, so every call returns a new instance.
 */
package com.solvolio.workspace.model.panel;

import com.solvolio.utility.android.display.Display;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class WorksheetPanelSize_Factory implements Factory<WorksheetPanelSize> {
  private Provider<Display> displayProvider;

  @Override
  public WorksheetPanelSize get() {
    return newInstance(displayProvider.get());
  }

  public static WorksheetPanelSize newInstance(Display display) {
    return new WorksheetPanelSize(display);
  }
}
