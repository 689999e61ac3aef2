/*
 * Fills a BaseFragment's controlService field with a WorkspaceController taken from a Dagger
 * provider, either through injectMembers or directly through the static helper.
 */
package com.solvolio.commonlogos.prayers.view;

import com.solvolio.workspace.WorkspaceController;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private Provider<WorkspaceController> controlServiceProvider;

  public BaseFragment_MembersInjector(Provider<WorkspaceController> controlServiceProvider) {
    this.controlServiceProvider = controlServiceProvider;
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // The provider is asked again on every injection, so whether fragments share one controller
    // depends on its scoping.
    injectControlService(instance, controlServiceProvider.get());
  }

  public static void injectControlService(BaseFragment instance,
      WorkspaceController controlService) {
    // Writes the field directly, so controlService must be visible within this package.
    instance.controlService = controlService;
  }
}
