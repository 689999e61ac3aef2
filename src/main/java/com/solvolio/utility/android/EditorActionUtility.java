package com.solvolio.utility.android;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

/**
 * Contains utility functions for dealing with text field editor actions.
 */
public class EditorActionUtility {

    /**
     * Calls a specified action when the "done" button is pressed
     * @param actionId id passed in from onEditorAction
     * @param event event passed in from onEditorAction
     * @param onDone Action to call when the user indicates he's done with editing.
     * @return true if the action was handled
     */
    public static boolean handleEnterKey(int actionId, KeyEvent event, Runnable onDone) {
        boolean isActionDone = actionId == EditorInfo.IME_ACTION_DONE;
        boolean isActionSearch = actionId == EditorInfo.IME_ACTION_SEARCH;
        // A hardware Enter arrives as IME_NULL with a key event; cancelled events are ignored. The
        // event is only read when actionId is IME_NULL, so a null event is accepted for Done and
        // Search.
        boolean isKeyDownEnterOnExternalKeyboard = actionId == EditorInfo.IME_NULL &&
                !event.isCanceled() && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;

        // Any other action returns false, so the framework applies its default handling.
        if (!isActionDone && !isActionSearch && !isKeyDownEnterOnExternalKeyboard) return false;

        // Pass only key up events if there are key events.
        // This prevents the client from getting duplicate completes from a single user completion attempt.
        if (!isKeyDownEnterOnExternalKeyboard || event.getAction() == KeyEvent.ACTION_UP) {
            // Enter delivers both a down and an up. Only the up runs onDone, but both return true,
            // so the down is consumed too.
            onDone.run();
        }

        return true;
    }
}
