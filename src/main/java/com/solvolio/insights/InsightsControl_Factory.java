/*
 * Supplies InsightsControl through Dagger's Factory contract, building each one from the
 * WorksheetPanelSize its provider returns.
 */
package com.solvolio.insights;

import com.solvolio.workspace.model.panel.WorksheetPanelSize;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class InsightsControl_Factory implements Factory<InsightsControl> {
  private Provider<WorksheetPanelSize> worksheetPanelSizeProvider;

  @Override
  public InsightsControl get() {
    return newInstance(worksheetPanelSizeProvider.get());
  }

  public static InsightsControl newInstance(WorksheetPanelSize worksheetPanelSize) {
    return new InsightsControl(worksheetPanelSize);
  }
}
