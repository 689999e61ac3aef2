/*
 * Hilt module that supplies the fragment scope's IWorkspaceView by reusing the hosting fragment
 * itself.
 */
package com.solvolio.workspace

import androidx.fragment.app.Fragment
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@Module
@InstallIn(FragmentComponent::class)
class WorkspaceFragmentModule {

    @Provides
    fun bindWorkspaceView(
        fragment: Fragment
    ): IWorkspaceView {
        // A hard cast, so any fragment in this component that does not implement IWorkspaceView
        // throws ClassCastException.
        return fragment as IWorkspaceView
    }

}
