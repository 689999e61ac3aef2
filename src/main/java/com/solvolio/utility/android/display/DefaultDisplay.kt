/*
 * Implements Display by forwarding every call straight to the matching ApplicationUtility function
 * and keeps no state of its own, so each answer is whatever ApplicationUtility returns for that
 * call.
 */
package com.solvolio.utility.android.display

import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.DisplaySize

class DefaultDisplay : Display {

    override fun getSize(): DisplaySize = ApplicationUtility.getDisplaySize()

    override fun isSmall() = ApplicationUtility.isSmallDisplay()

    override fun isLarge() = ApplicationUtility.isLargeDisplay()

    override fun isXLarge() = ApplicationUtility.isXLargeDisplay()

    override fun isTall() = ApplicationUtility.isTallDisplay()

    override fun getHeight() = ApplicationUtility.getDisplayHeight()

    override fun getWidth() = ApplicationUtility.getDisplayWidth()

    override fun isLandscape() = ApplicationUtility.isLandscape()

}
