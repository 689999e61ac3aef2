/*
 * When the fragment's recycler goes idle while the shared flag is set, this goes to the stored
 * worksheet index after 300 ms.
 */
package com.solvolio.workspace

import android.os.Handler
import android.os.Looper

import androidx.recyclerview.widget.RecyclerView

import kotlin.jvm.internal.Ref

class WorkspaceEditorFragmentScrollListener(private val fragment: WorkspaceEditorFragment, private val currentlyScrolling: Ref.BooleanRef, private val worksheetIndex: Int) : RecyclerView.OnScrollListener()
{
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int)
    {
        val currentState = fragment.recycler.scrollState

        // Reads the fragment's recycler state rather than newState or the recyclerView argument.
        if (currentState == RecyclerView.SCROLL_STATE_IDLE && currentlyScrolling.element == true)
        {
            //Add a slight delay before going to the sheet
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                fragment.goToSheetAtIndex(worksheetIndex)
            }, 300)

            // Clearing the shared flag stops later idle events from scheduling the move again.
            currentlyScrolling.element = false
        }
    }
}
