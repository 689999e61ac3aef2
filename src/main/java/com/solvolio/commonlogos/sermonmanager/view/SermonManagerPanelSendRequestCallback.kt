/*
 * Completion callback for sendRequest; its invoke body is empty, so every result is ignored.
 */
package com.solvolio.commonlogos.sermonmanager.view

internal object SermonManagerPanelSendRequestCallback : (Result<*>) -> Unit {
    override fun invoke(result: Result<*>) {
    }
}
