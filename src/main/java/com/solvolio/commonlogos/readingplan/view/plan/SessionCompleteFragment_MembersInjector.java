/*
 * Sets the controlService field of a SessionCompleteFragment from a WorkspaceController provider.
 */
package com.solvolio.commonlogos.readingplan.view.plan;

import com.solvolio.workspace.WorkspaceController;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SessionCompleteFragment_MembersInjector implements MembersInjector<SessionCompleteFragment> {
  private final Provider<WorkspaceController> controlServiceProvider;

  public SessionCompleteFragment_MembersInjector(
      Provider<WorkspaceController> controlServiceProvider) {
    this.controlServiceProvider = controlServiceProvider;
  }

  public static MembersInjector<SessionCompleteFragment> create(
      Provider<WorkspaceController> controlServiceProvider) {
    return new SessionCompleteFragment_MembersInjector(controlServiceProvider);
  }

  @Override
  public void injectMembers(SessionCompleteFragment instance) {
    // A new get() call is made on each injection, so repeated injections may assign different
    // instances depending on the provider.
    injectControlService(instance, controlServiceProvider.get());
  }

  public static void injectControlService(SessionCompleteFragment instance,
      WorkspaceController controlService) {
    instance.controlService = controlService;
  }
}
