/*
 * Callback reporting whether the keyboard opened or closed, and its height.
 */
package com.solvolio.architecture.keyboard;

public interface KeyboardChangeListener {

    void onKeyboardChange(boolean opened, int keyboardHeight);

}
