/*
 * Builds a WorkspacePresenter from five collaborators: the view, the workspace manager, the
 * authentication authority, the notification repository and the workspace control service. get()
 * reads each provider once, in constructor argument order, and calls newInstance. Each get()
 * therefore yields a new presenter even when the providers return shared instances.
 */
package com.solvolio.workspace;

import com.solvolio.data.accounts.auth.AuthenticationAuthority;
import com.solvolio.data.notifications.NotificationRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WorkspacePresenter_Factory implements Factory<WorkspacePresenter> {
  private Provider<IWorkspaceView> viewProvider;

  private Provider<IWorkspaceManager> workspaceManagerProvider;

  private Provider<AuthenticationAuthority> authenticationAuthorityProvider;

  private Provider<NotificationRepository> notificationRepositoryProvider;

  private Provider<WorkspaceControlService> workspaceControlServiceProvider;

  @Override
  public WorkspacePresenter get() {
    return newInstance(viewProvider.get(), workspaceManagerProvider.get(), authenticationAuthorityProvider.get(), notificationRepositoryProvider.get(), workspaceControlServiceProvider.get());
  }

  public static WorkspacePresenter newInstance(IWorkspaceView view,
      IWorkspaceManager workspaceManager, AuthenticationAuthority authenticationAuthority,
      NotificationRepository notificationRepository,
      WorkspaceControlService workspaceControlService) {
    return new WorkspacePresenter(view, workspaceManager, authenticationAuthority, notificationRepository, workspaceControlService);
  }
}
