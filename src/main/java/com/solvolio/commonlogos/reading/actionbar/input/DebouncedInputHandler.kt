package com.solvolio.commonlogos.reading.actionbar.input

import com.solvolio.utility.asyncwork.StandardWorkState
import com.solvolio.utility.asyncwork.WorkState
import java.util.Timer
import java.util.TimerTask

/**
 * Calls a function once a delay has passed since the last call.
 *
 * @param delay the delay between the last call and when the function is called
 */
class DebouncedInputHandler(val delay: Long = 1000) : IInputHandler {
    private var delayTimer : Timer? = null
    private var workState : WorkState? = null

    override fun handleUserInput(inputText: String, action: (String?, WorkState) -> Unit) {
        // Cancels the pending timer and the previous action's work state, so only the last input
        // within the delay reaches action.
        cancel()
        delayTimer = Timer()
        val state = StandardWorkState()
        workState = state
        delayTimer?.schedule(object : TimerTask() {
            override fun run() {
                // Runs on this Timer's own thread, not the caller's.
                action(inputText, state)
            }
        }, delay)
    }

    fun cancel() {
        delayTimer?.cancel()
        workState?.cancel()
    }
}
