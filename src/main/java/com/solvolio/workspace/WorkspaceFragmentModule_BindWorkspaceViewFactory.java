/*
 * Supplies the IWorkspaceView by asking WorkspaceFragmentModule to adapt the provided Fragment.
 * get() fetches the fragment and delegates to the static bindWorkspaceView.
 */
package com.solvolio.workspace;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class WorkspaceFragmentModule_BindWorkspaceViewFactory implements Factory<IWorkspaceView> {
  private WorkspaceFragmentModule module;

  private Provider<Fragment> fragmentProvider;

  @Override
  public IWorkspaceView get() {
    return bindWorkspaceView(module, fragmentProvider.get());
  }

  public static IWorkspaceView bindWorkspaceView(WorkspaceFragmentModule instance,
      Fragment fragment) {
    // Throws NullPointerException if the module method returns null, so a null view is never
    // returned from here.
    return Preconditions.checkNotNullFromProvides(instance.bindWorkspaceView(fragment));
  }
}
