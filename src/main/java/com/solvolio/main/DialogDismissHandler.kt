/*
 * Dismisses the dialogs via the fragment's dialog navigator on each event.
 */
package com.solvolio.main

class DialogDismissHandler(
    private val fragment: MainFragment,
) {

    fun handle(event: Unit) {
        fragment.dialogNavigator.dismissAll()
    }
}
