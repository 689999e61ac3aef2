/*
 * Callback that navigates back, turns the result into a string, and adds a worksheet with it at
 * the stored index.
 */
package com.solvolio.workspace

import com.solvolio.navigation.AppCommand
import com.solvolio.navigation.ScreenNavigator
import com.solvolio.utility.ParametersDictionary
import com.solvolio.workspace.model.WorkspaceManager

internal class WorkspaceEditorFragmentAddWorksheetLambda(private val fragment: WorkspaceEditorFragment, private val index: Int) : (Any) -> Unit
{
    override fun invoke(result: Any)
    {
        ScreenNavigator.get(fragment.context)?.goBack()

        // Any other result type gives null, so nothing is added.
        val resultString = when(result) {
            is String -> result
            is ParametersDictionary -> {
                result.toString()
            }
            is AppCommand -> result.save().toString()
            else -> null
        }

        // Posting to the view delays the add, and a null view skips it.
        if (resultString != null) fragment.view?.post {
            WorkspaceManager.addWorksheet(index, resultString, true)
        }
    }
}
