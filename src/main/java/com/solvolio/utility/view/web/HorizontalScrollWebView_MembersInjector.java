/*
 * Fills the workspaceController field of a HorizontalScrollWebView from a provider held by this
 * injector. injectMembers fetches a value from the provider on each call and hands it to the
 * static setter.
 */
package com.solvolio.utility.view.web;

import com.solvolio.workspace.WorkspaceController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HorizontalScrollWebView_MembersInjector implements MembersInjector<HorizontalScrollWebView> {
  private final Provider<WorkspaceController> workspaceControllerProvider;

  public HorizontalScrollWebView_MembersInjector(Provider<WorkspaceController> workspaceControllerProvider) {
    this.workspaceControllerProvider = workspaceControllerProvider;
  }

  @Override
  public void injectMembers(HorizontalScrollWebView instance) {
    injectWorkspaceController(instance, workspaceControllerProvider.get());
  }

  public static void injectWorkspaceController(HorizontalScrollWebView instance,
      WorkspaceController workspaceController) {
    // Direct field assignment requires workspaceController to be accessible from this package
    // rather than private.
    instance.workspaceController = workspaceController;
  }
}
