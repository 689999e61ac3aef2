/*
 * Forwards every click to the fragment's onClick1, passing the clicked view.
 */
package com.solvolio.workspace

import android.view.View

class WorkspaceEditorFragmentClickListener1(private val fragment: WorkspaceEditorFragment) : View.OnClickListener
{
    override fun onClick(v: View)
    {
        fragment.onClick1(v)
    }
}
