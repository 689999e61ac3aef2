/*
 * Sets SavedPositionsReferenceFragment's workspaceManager field. The constructor keeps the
 * Provider, injectMembers calls get() on it once per injection, and the static
 * injectWorkspaceManager assigns the value straight to the field, so it also works without an
 * injector instance.
 */
package com.solvolio.commonlogos.versepicker.view;

import com.solvolio.workspace.IWorkspaceManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class SavedPositionsReferenceFragment_MembersInjector implements MembersInjector<SavedPositionsReferenceFragment> {
  private final Provider<IWorkspaceManager> workspaceManagerProvider;

  public SavedPositionsReferenceFragment_MembersInjector(
      Provider<IWorkspaceManager> workspaceManagerProvider) {
    this.workspaceManagerProvider = workspaceManagerProvider;
  }

  @Override
  public void injectMembers(SavedPositionsReferenceFragment instance) {
    injectWorkspaceManager(instance, workspaceManagerProvider.get());
  }

  public static void injectWorkspaceManager(SavedPositionsReferenceFragment instance,
      IWorkspaceManager workspaceManager) {
    instance.workspaceManager = workspaceManager;
  }
}
