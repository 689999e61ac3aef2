/*
 * Asks the library catalog to optimize its database when invoked.
 */
package com.solvolio.commonlogos

object OptimizeDatabase : () -> Unit {
    override fun invoke(): Unit {
        LogosServices.getLibraryCatalog().optimizeDatabase()
    }
}
