/*
 * Fills two fields of a LogosMessageBar from Dagger providers: its workspace manager and its
 * nav-bar inset state. injectMembers reads each provider once per call and passes the value to a
 * static setter that writes the field directly. Either setter can also be called on its own with a
 * value obtained elsewhere.
 */
package com.solvolio.utility.view.messagebar;

import com.solvolio.main.NavBarInsetState;
import com.solvolio.workspace.IWorkspaceManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class LogosMessageBar_MembersInjector implements MembersInjector<LogosMessageBar> {
  private final Provider<IWorkspaceManager> workspaceManagerProvider;

  private final Provider<NavBarInsetState> navBarInsetStateProvider;

  public LogosMessageBar_MembersInjector(Provider<IWorkspaceManager> workspaceManagerProvider,
      Provider<NavBarInsetState> navBarInsetStateProvider) {
    this.workspaceManagerProvider = workspaceManagerProvider;
    this.navBarInsetStateProvider = navBarInsetStateProvider;
  }

  @Override
  public void injectMembers(LogosMessageBar instance) {
    // The workspace manager is set before the inset state, but neither setter reads the other's
    // field, so the order carries no dependency.
    injectWorkspaceManager(instance, workspaceManagerProvider.get());
    injectNavBarInsetState(instance, navBarInsetStateProvider.get());
  }

  public static void injectWorkspaceManager(LogosMessageBar instance,
      IWorkspaceManager workspaceManager) {
    instance.workspaceManager = workspaceManager;
  }

  public static void injectNavBarInsetState(LogosMessageBar instance,
      NavBarInsetState navBarInsetState) {
    instance.navBarInsetState = navBarInsetState;
  }
}
