/*
 * Callback given a keyboard-showing flag and a keyboard height.
 */
package com.solvolio.utility.android.keyboard;

public interface KeyboardChangeListener
{
    void onKeyboardChange(boolean isShowing, int keyboardHeight);
}
