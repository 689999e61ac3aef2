/*
 * Pairs each license state with an integer code; fromInt returns null for unknown codes.
 */
package com.solvolio.digitallibrary.web

enum class License(val value: Int) {
    UNOWNED(0),
    OWNED(1);

    companion object {
        fun fromInt(value: Int) = values().find { it.value == value }
    }
}
