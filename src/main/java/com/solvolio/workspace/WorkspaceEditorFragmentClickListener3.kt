/*
 * Forwards every click to the fragment's onClick3, passing the clicked view.
 */
package com.solvolio.workspace

import android.view.View

class WorkspaceEditorFragmentClickListener3(private val fragment: WorkspaceEditorFragment) : View.OnClickListener
{
    override fun onClick(v: View)
    {
        fragment.onClick3(v)
    }
}
