/*
 * Forwards every click to the fragment's onClick5, passing the clicked view.
 */
package com.solvolio.workspace

import android.view.View

class WorkspaceEditorFragmentClickListener5(private val fragment: WorkspaceEditorFragment) : View.OnClickListener
{
    override fun onClick(v: View)
    {
        fragment.onClick5(v)
    }
}
