/*
 * Does nothing when invoked, so calling it has no effect.
 */
package com.solvolio.commonlogos

internal object DevelopmentToolsFragmentCreateDevOptions1 : () -> Unit {
    override fun invoke() {
    }
}
