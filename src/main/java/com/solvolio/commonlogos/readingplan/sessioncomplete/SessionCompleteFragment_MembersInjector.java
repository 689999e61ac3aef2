/*
 * Sets the one injected field of a SessionCompleteFragment. injectMembers takes a
 * WorkspaceController from its provider, and the static setter writes it straight into the
 * instance's controlService field.
 */
package com.solvolio.commonlogos.readingplan.sessioncomplete;

import com.solvolio.workspace.WorkspaceController;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class SessionCompleteFragment_MembersInjector implements MembersInjector<SessionCompleteFragment> {
  private Provider<WorkspaceController> controlServiceProvider;

  @Override
  public void injectMembers(SessionCompleteFragment instance) {
    injectControlService(instance, controlServiceProvider.get());
  }

  public static void injectControlService(SessionCompleteFragment instance,
      WorkspaceController controlService) {
    instance.controlService = controlService;
  }
}
