/*
 * Checks whether a rich text field's cursor is scrolled out of a NestedScrollView's viewport and
 * finds a scroll position that centres it; both turn the cursor rectangle's centre into an offset
 * within the scroll view.
 */
package com.solvolio.notes.view

import android.graphics.Rect
import androidx.core.widget.NestedScrollView
import com.solvolio.commonlogos.view.EditLogosRichText

class NoteScrollPositionHelper(
    val noteScrollView: NestedScrollView,
    val richTextBodyField: EditLogosRichText,
) {
    fun isCursorHidden() : Boolean {
        val cursorOffsetInScrollView = getCursorOffsetInScrollView()
        val scrollPos = noteScrollView.scrollY
        // Above the viewport means hidden; otherwise, e.g. offset 1500, scrollY 200 and height
        // 1000 give 1300 > 1000, so below it.
        return if (scrollPos > cursorOffsetInScrollView) {
            true
        } else {
            val offsetRelativeToScrollPos = cursorOffsetInScrollView - scrollPos
            return offsetRelativeToScrollPos > noteScrollView.height
        }
    }
    /**
     * Example: offset 1500, height 1000 and line height 40 give 1500 - 500 + 20 = 1020.
     */
    fun getPositionToScrollTo(): Int = getCursorOffsetInScrollView() - noteScrollView.height / 2 + getLineHeight() / 2

    private fun getCursorOffsetInScrollView() : Int {
        val cursorRect = Rect()
        richTextBodyField.editorDisplay.getCursorRect(cursorRect)
        /* Account for the field's offset from the top of the ScrollView and for its padding.
        */
        return (richTextBodyField.top + richTextBodyField.paddingTop + cursorRect.centerY())
    }
    private fun getLineHeight() : Int {
        val cursorRect = Rect()
        richTextBodyField.editorDisplay.getCursorRect(cursorRect)
        return cursorRect.height()
    } }
