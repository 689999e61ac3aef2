/*
 * Runs the action at once on the calling thread with WorkState.NONE, skipping empty or
 * whitespace-only input.
 */
package com.solvolio.commonlogos.reading.actionbar.input

import com.solvolio.utility.asyncwork.WorkState

class SimpleInputHandler : IInputHandler {
    override fun handleUserInput(inputText: String, action: (String?, WorkState) -> Unit) {
        if (!inputText.isBlank()) {
            action(inputText, WorkState.NONE)
        }
    }
}
