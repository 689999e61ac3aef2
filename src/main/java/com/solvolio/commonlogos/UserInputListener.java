package com.solvolio.commonlogos;

import android.graphics.Rect;

/**
 * Supplies the text input fields that a resource view shows over the resource's user input
 * boxes, and takes them back when they scroll away.
 */
public interface UserInputListener {
    /**
     * Creates the field for the input box at rect, filled with the text saved for the input.
     */
    ResourceViewTextInputFieldBase loadUserInputField(Rect rect, String resourceId, String resourceVersion,
            String inputId, String hintText, boolean multiline);

    void unloadUserInputField(ResourceViewTextInputFieldBase field);
}
