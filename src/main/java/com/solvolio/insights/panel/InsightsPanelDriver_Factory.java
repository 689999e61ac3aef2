/*
 * Builds InsightsPanelDriver objects from two provider-supplied services plus a panel binding, a
 * fragment manager and a title given by the caller. get() fetches both provider values on each
 * call and passes them first, ahead of the caller's three arguments. newInstance performs only the
 * constructor call.
 */
package com.solvolio.insights.panel;

import androidx.fragment.app.FragmentManager;

import com.solvolio.commonlogos.databinding.ResourcePanelBinding;
import com.solvolio.workspace.IWorkspaceManager;
import com.solvolio.workspace.model.panel.WorksheetPanelSize;

import dagger.internal.Provider;

public final class InsightsPanelDriver_Factory {
  private Provider<WorksheetPanelSize> worksheetPanelSizeProvider;

  private Provider<IWorkspaceManager> workspaceManagerProvider;

  public InsightsPanelDriver get(ResourcePanelBinding panelBinding, FragmentManager fragmentManager,
      String title) {
    return newInstance(worksheetPanelSizeProvider.get(), workspaceManagerProvider.get(), panelBinding, fragmentManager, title);
  }

  public static InsightsPanelDriver newInstance(WorksheetPanelSize worksheetPanelSize,
      IWorkspaceManager workspaceManager, ResourcePanelBinding panelBinding,
      FragmentManager fragmentManager, String title) {
    return new InsightsPanelDriver(worksheetPanelSize, workspaceManager, panelBinding, fragmentManager, title);
  }
}
