/*
 * Contract for passing typed input text, with a work state, to an action.
 */
package com.solvolio.commonlogos.reading.actionbar.input

import com.solvolio.utility.asyncwork.WorkState

interface IInputHandler {
    fun handleUserInput(inputText: String, action: (String?, WorkState) -> Unit)
}
