/*
 * Blocks the calling thread for 10000 milliseconds, which is ten seconds.
 */
package com.solvolio.commonlogos

internal object DevelopmentToolsFragmentCreateDevOptions23 : () -> Unit {
    override fun invoke() {
        Thread.sleep(10000)
    }
}
