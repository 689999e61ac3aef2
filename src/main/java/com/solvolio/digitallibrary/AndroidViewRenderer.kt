/*
 * Declares callbacks for placing client-owned objects and input fields at rectangles, and
 * measuring object heights.
 */
package com.solvolio.digitallibrary

import android.graphics.Rect

interface AndroidViewRenderer {
    fun addClientOwnedObject(id: Int, rect: Rect)
    fun getClientOwnedObjectHeight(id: Int, width: Int): Int
    fun addInputField(rect: Rect, id: String, hintText: String, multiline: Boolean)
}
