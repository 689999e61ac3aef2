/*
 * Looks up a service by name and returns it typed as T.
 */
package com.solvolio.core.utility

interface ServiceLocator {
    fun <T> getService(name: String): T
}
