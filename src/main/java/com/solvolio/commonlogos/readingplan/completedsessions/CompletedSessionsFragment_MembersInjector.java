/*
 * Sets the controlService field of a CompletedSessionsFragment. injectMembers reads one
 * WorkspaceController from controlServiceProvider per call and passes it to the static
 * injectControlService, which does the assignment and can be used on its own.
 */
package com.solvolio.commonlogos.readingplan.completedsessions;

import com.solvolio.workspace.WorkspaceController;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class CompletedSessionsFragment_MembersInjector implements MembersInjector<CompletedSessionsFragment> {
  @Override
  public void injectMembers(CompletedSessionsFragment instance) {
    injectControlService(instance, controlServiceProvider.get());
  }

  public static void injectControlService(CompletedSessionsFragment instance,
      WorkspaceController controlService) {
    instance.controlService = controlService;
  }

  private Provider<WorkspaceController> controlServiceProvider;
}
