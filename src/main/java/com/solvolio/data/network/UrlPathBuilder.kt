/*
 * Appends name=value query pairs to a base string, putting ? before the first pair and & before
 * each later one.
 */
package com.solvolio.data.network

class UrlPathBuilder(base: String) {
    private val builder = StringBuilder(base)
    private var firstParameter = true

    fun appendParameter(name: String, value: String) {
        if(firstParameter) {
            builder.append('?')
            firstParameter = false
        }
        else {
            builder.append('&')
        }

        // Name and value are appended as given; for example, base "/a" with x=1 then y=2 gives
        // "/a?x=1&y=2".
        builder.append("$name=$value")
    }

    fun toUrlPath(): String {
        return builder.toString()
    }
}
