package com.solvolio.commonlogos.app

import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments

/**
 * The main activity as other screens see it.
 */
interface IMainActivity {
    /**
     * Shows the reading feature for the given arguments.
     */
    fun showRead(readingFeatureArguments: ReadingFeatureArguments)
}
