/*
 * Gives Rect a copy helper so bounds can be offset without changing the source rectangle.
 */
package com.solvolio.workspace.textselection

import android.graphics.Rect

inline fun Rect.deepCopy(): Rect {
    return Rect(this)
}
