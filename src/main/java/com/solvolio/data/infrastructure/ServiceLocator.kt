/*
 * Declares a lookup that returns a non-null service of a caller-chosen type for a string name.
 */
package com.solvolio.data.infrastructure

interface ServiceLocator {
    fun <T : Any> getService(name: String): T
}
