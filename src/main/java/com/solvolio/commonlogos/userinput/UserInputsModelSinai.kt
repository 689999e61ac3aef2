/*
 * Tracks the input fields shown for a resource, keyed by input id, and seeds each one with its
 * note's text. A click goes through UserInputsDialogEditorNotes to the notes screen. When a
 * "NoteUpdated" broadcast arrives, the receiver rereads the note for each field the user has not
 * modified. It posts the new text to that field's view. The receiver is registered at
 * construction, so close must be called to unregister it. Unloading a field removes its id from
 * tracking and closes it.
 */
package com.solvolio.commonlogos.userinput

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.util.Log
import android.view.View
import com.google.common.collect.Maps
import com.solvolio.commonlogos.IUserInputsModel
import com.solvolio.commonlogos.ResourceViewTextInputFieldBase
import com.solvolio.commonlogos.ResourceViewTextInputFieldSinai
import com.solvolio.commonlogos.resourcedisplay.IFindInputBoxOffset
import com.solvolio.commonlogos.view.LogosRichTextView
import com.solvolio.core.android.DeprecatedBroadcastManager
import com.solvolio.utility.navigation.ScreenNavigator

/**
 * Each user input field is modeled by a ResourceViewTextInputFieldSinai. The note stored for
 * the input is the source of truth. ResourceViewTextInputFieldSinai keeps a copy for any
 * on-screen representation.
 */
class UserInputsModelSinai(
    findInputBoxOffset: IFindInputBoxOffset,
    private val screenNavigator: ScreenNavigator
) : IUserInputsModel {
    private val userInputManager = UserInputManagerNotes.instance
    private val userInputEditor = UserInputsDialogEditorNotes(findInputBoxOffset, screenNavigator)
    /**
     * Holds only the first field loaded for each id, so the receiver refreshes that one instance.
     */
    private val loadedFieldsById: MutableMap<String, ResourceViewTextInputFieldSinai> = Maps.newHashMap()
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Other actions are ignored, and no notes are read when nothing is loaded.
            if ("NoteUpdated" == intent.action && loadedFieldsById.isNotEmpty()) {
                Log.d("UserInputsModelSinai", "Notes updated so updating ${loadedFieldsById.size} input fields")
                // Some of the loaded fields might have been modified by the user and should not
                // all be updated.
                // readOnlyViewFields holds the fields the user has not modified.
                val readOnlyViewFields = loadedFieldsById.values.filter { !it.isModified }
                for (inputField in readOnlyViewFields) {
                    val inputValue = userInputManager.getInputValue(inputField.resourceId!!, inputField.inputId!!)
                    // Updates the cached copy, so a later load of the same id reuses it without a
                    // DAO read.
                    inputField.unModifiedText = inputValue
                    // post queues setRichText on the view's UI thread. If there is no view, only
                    // the cached text changes.
                    inputField.textView?.post {
                        (inputField.textView as LogosRichTextView).setRichText(inputValue)
                    }
                }
            }
        }
    }

    /**
     * Paired with the unregister in close, which must run to stop broadcasts reaching this model.
     */
    init {
        DeprecatedBroadcastManager.registerReceiver(receiver, IntentFilter("NoteUpdated"))
    }

    override fun close() {
        // After clearing, any broadcast still delivered finds an empty map and returns early.
        loadedFieldsById.clear()
        DeprecatedBroadcastManager.unregisterReceiver(receiver)
    }

    /**
     * rect - the position and size of where the view needs to be placed.
     */
    override fun loadUserInputField(
        rect: Rect,
        resourceId: String,
        resourceVersion: String,
        inputId: String,
        hintText: String,
        multiline: Boolean
    ): ResourceViewTextInputFieldBase {
        // For example, a second load of "q1" takes the tracked field's cached text. A first load
        // reads the note instead, or gets "" if there is no note.
        val existingInputField = loadedFieldsById[inputId]
        val fieldValue = existingInputField?.unModifiedText
            ?: userInputManager.getInputValue(resourceId, inputId)
        val resourceViewTextInputFieldSinai = ResourceViewTextInputFieldSinai(this)
        resourceViewTextInputFieldSinai.rect = rect
        resourceViewTextInputFieldSinai.unModifiedText = fieldValue
        resourceViewTextInputFieldSinai.inputId = inputId
        resourceViewTextInputFieldSinai.resourceId = resourceId
        resourceViewTextInputFieldSinai.resourceVersion = resourceVersion
        resourceViewTextInputFieldSinai.hintText = hintText
        resourceViewTextInputFieldSinai.multiline = multiline
        // An existing entry is kept rather than replaced. The returned new field is then untracked
        // and gets no refresh on broadcast.
        if (!loadedFieldsById.containsKey(inputId)) {
            loadedFieldsById[inputId] = resourceViewTextInputFieldSinai
        }
        return resourceViewTextInputFieldSinai
    }

    override fun onClick(resourceEditTextView: View) {
        Log.d("UserInputsModelSinai", "Show input dialog")
        // The view's tag must hold the field set up by loadUserInputField, or the cast throws.
        val inputField = resourceEditTextView.tag as ResourceViewTextInputFieldSinai
        userInputEditor.showEditorDialog(
            resourceEditTextView as LogosRichTextView,
            inputField
        )
    }

    override fun unloadUserInputField(field: ResourceViewTextInputFieldBase) {
        // Removes the id first so broadcasts stop touching the field, then releases it.
        loadedFieldsById.remove(field.inputId)
        (field as ResourceViewTextInputFieldSinai).close()
    }

    companion object
}
