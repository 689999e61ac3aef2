package com.solvolio.commonlogos

import com.solvolio.utility.android.OurAsyncTask

internal object DevelopmentToolsFragmentCreateDevOptions14 : () -> Unit {
    /**
     * Returns right away; the task does the work after this returns.
     */
    override fun invoke() {
        // Update the license data on a background thread
        OurAsyncTask.execute(DevelopmentToolsFragmentCreateDevOptions14Task())
    }
}
