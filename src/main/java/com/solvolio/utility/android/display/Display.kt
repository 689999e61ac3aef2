/*
 * Declares display queries: a DisplaySize, integer height and width, and boolean size-class, tall
 * and landscape checks.
 */
package com.solvolio.utility.android.display

import com.solvolio.core.utility.DisplaySize

interface Display {
    fun getSize(): DisplaySize
    fun isSmall(): Boolean
    fun isLarge(): Boolean
    fun isXLarge(): Boolean
    fun isTall(): Boolean
    fun getHeight(): Int
    fun getWidth(): Int
    fun isLandscape(): Boolean
}
