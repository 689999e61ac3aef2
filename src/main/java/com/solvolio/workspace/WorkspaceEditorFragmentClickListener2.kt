/*
 * Forwards every click to the fragment's onClick2, passing the clicked view.
 */
package com.solvolio.workspace

import android.view.View

class WorkspaceEditorFragmentClickListener2(private val fragment: WorkspaceEditorFragment) : View.OnClickListener
{
    override fun onClick(v: View)
    {
        fragment.onClick2(v)
    }
}
