/*
 * Holds an optional error message. Equality and hash depend only on error, so instances with the
 * same message, or both null, compare equal.
 */
package com.solvolio.documents.contracts.documentsharing

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ServiceErrorDto(val error: String? = null) {
    override fun toString(): String {
        return "ServiceErrorDto[error=$error]"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ServiceErrorDto) return false
        if (error != other.error) return false
        return true
    }

    override fun hashCode(): Int = error?.hashCode() ?: 0
}
