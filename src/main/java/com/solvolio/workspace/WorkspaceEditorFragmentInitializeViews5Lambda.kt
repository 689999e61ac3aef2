/*
 * Callback that navigates back, then opens the worksheet described by the result string after a
 * 600 ms delay on the main thread.
 */
package com.solvolio.workspace

import android.os.Handler
import android.os.Looper

import com.solvolio.navigation.ScreenNavigator

internal class WorkspaceEditorFragmentInitializeViews5Lambda(private val fragment: WorkspaceEditorFragment) : (Any) -> Unit
{
    override fun invoke(result: Any)
    {
        ScreenNavigator.get(fragment.context)?.goBack()

        // The result must be a String, and any other type throws ClassCastException.
        val settings: String = result as String

        //Add a little delay before navigating to the worksheet
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            fragment.navigateToWorksheet(settings)
        }, 600)
    }
}
