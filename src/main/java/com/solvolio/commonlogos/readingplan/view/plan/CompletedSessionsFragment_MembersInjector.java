/*
 * Sets the controlService field of a CompletedSessionsFragment, taking a fresh value from the
 * WorkspaceController provider each time injectMembers runs.
 */
package com.solvolio.commonlogos.readingplan.view.plan;

import com.solvolio.workspace.WorkspaceController;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CompletedSessionsFragment_MembersInjector implements MembersInjector<CompletedSessionsFragment> {
  private final Provider<WorkspaceController> controlServiceProvider;

  public CompletedSessionsFragment_MembersInjector(
      Provider<WorkspaceController> controlServiceProvider) {
    this.controlServiceProvider = controlServiceProvider;
  }

  public static MembersInjector<CompletedSessionsFragment> create(
      Provider<WorkspaceController> controlServiceProvider) {
    return new CompletedSessionsFragment_MembersInjector(controlServiceProvider);
  }

  @Override
  public void injectMembers(CompletedSessionsFragment instance) {
    injectControlService(instance, controlServiceProvider.get());
  }

  public static void injectControlService(CompletedSessionsFragment instance,
      WorkspaceController controlService) {
    // Assigns the value as given, so a null clears the field.
    instance.controlService = controlService;
  }
}
