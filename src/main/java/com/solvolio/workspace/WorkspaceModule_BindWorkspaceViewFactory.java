/*
 * Supplies the IWorkspaceView binding: get takes a Fragment from its provider and passes it to the
 * module's bindWorkspaceView. checkNotNullFromProvides throws if the module returns null, so
 * callers never get null.
 */
package com.solvolio.workspace;

import androidx.fragment.app.Fragment;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class WorkspaceModule_BindWorkspaceViewFactory implements Provider {
    private WorkspaceModule module;

    private javax.inject.Provider<Fragment> fragmentProvider;

    @Override
    public IWorkspaceView get() {
        return bindWorkspaceView(module, fragmentProvider.get());
    }

    public static IWorkspaceView bindWorkspaceView(WorkspaceModule instance, Fragment fragment) {
        return Preconditions.checkNotNullFromProvides(instance.bindWorkspaceView(fragment));
    }
}
