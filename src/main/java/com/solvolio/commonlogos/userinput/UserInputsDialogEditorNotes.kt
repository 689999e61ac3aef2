/*
 * Opens the notes screen for a tapped input box. The offset lookup and the note's get-or-create
 * run on Dispatchers.IO. The returned note id then comes back to MainScope's main dispatcher,
 * where the navigation runs.
 */
package com.solvolio.commonlogos.userinput

import android.util.Log
import com.solvolio.commonlogos.ResourceViewTextInputFieldSinai
import com.solvolio.commonlogos.resourcedisplay.IFindInputBoxOffset
import com.solvolio.commonlogos.view.LogosRichTextView
import com.solvolio.notestool.NotesScreen
import com.solvolio.utility.navigation.ScreenNavigator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UserInputsDialogEditorNotes(
    private val findInputBoxOffset: IFindInputBoxOffset,
    private val screenNavigator: ScreenNavigator
) {
    private val scope = MainScope()
    private val userInputManager = UserInputManagerNotes.instance

    fun showEditorDialog(resourceViewEditText: LogosRichTextView, inputField: ResourceViewTextInputFieldSinai) {
        scope.launch {
            // Keeps the offset search and the DAO access off the UI thread. withContext suspends
            // until the id is ready, so navigation always gets a created or existing note.
            val noteId = withContext(Dispatchers.IO) {
                Log.d("UserInputsDialogEditorNotes", "updating UserInputs data source for id = ${inputField.inputId}")
                val offset = findInputBoxOffset.findInputBoxOffset(inputField.inputId)
                // inputId must already be set on the field, as loadUserInputField does before any
                // click can reach here.
                userInputManager.getOrCreateUserInputNoteId(inputField.resourceId, inputField.resourceVersion, inputField.inputId!!, offset)
            }
            screenNavigator.navigate(NotesScreen(noteId))
        }
    }

    companion object
}
