/*
 * Declares a single source of header name-to-value pairs used as defaults.
 */
package com.solvolio.data.network.infrastructure

interface HeaderProvider {
    fun getDefaultHeaders() : Map<String, String>
}
