/*
 * Builds InsightsPopover objects from a parent view and a fragment manager given by the caller,
 * plus four services read from providers. Unlike the other factories here, it receives its
 * providers through its constructor and keeps them for later get() calls. Each get() call reads
 * every provider once and builds a new popover.
 */
package com.solvolio.insights.popover;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.solvolio.insights.InsightsControl;
import com.solvolio.main.NavBarInsetState;
import com.solvolio.workspace.IWorkspaceManager;
import com.solvolio.workspace.WorkspaceController;

import dagger.internal.Provider;

public final class InsightsPopover_Factory {
  private Provider<InsightsControl> insightsControlProvider;

  private Provider<WorkspaceController> workspaceControllerProvider;

  private Provider<IWorkspaceManager> workspaceManagerProvider;

  private Provider<NavBarInsetState> navBarInsetStateProvider;

  /**
   * Providers are stored without null checks, so a null provider fails only when get() first calls
   * it.
   */
  public InsightsPopover_Factory(Provider<InsightsControl> insightsControlProvider,
      Provider<WorkspaceController> workspaceControllerProvider,
      Provider<IWorkspaceManager> workspaceManagerProvider,
      Provider<NavBarInsetState> navBarInsetStateProvider) {
    this.insightsControlProvider = insightsControlProvider;
    this.workspaceControllerProvider = workspaceControllerProvider;
    this.workspaceManagerProvider = workspaceManagerProvider;
    this.navBarInsetStateProvider = navBarInsetStateProvider;
  }

  public InsightsPopover get(ViewGroup viewGroup, FragmentManager fragmentManager) {
    // The caller's view and fragment manager come first in newInstance's parameter list, the
    // reverse of InsightsButton_Factory, where provider values lead; keep this order when editing.
    return newInstance(viewGroup, fragmentManager, insightsControlProvider.get(), workspaceControllerProvider.get(), workspaceManagerProvider.get(), navBarInsetStateProvider.get());
  }

  public static InsightsPopover newInstance(ViewGroup parentView, FragmentManager fragmentManager,
      InsightsControl insightsControl, WorkspaceController workspaceController,
      IWorkspaceManager workspaceManager, NavBarInsetState navBarInsetState) {
    return new InsightsPopover(parentView, fragmentManager, insightsControl, workspaceController, workspaceManager, navBarInsetState);
  }
}
