/*
 * Runnable that calls the fragment's handleRunnable7 with the stored index.
 */
package com.solvolio.workspace

class WorkspaceEditorFragmentRunnable7(private val fragment: WorkspaceEditorFragment, private val index: Int) : Runnable
{
    override fun run()
    {
        fragment.handleRunnable7(index)
    }
}
