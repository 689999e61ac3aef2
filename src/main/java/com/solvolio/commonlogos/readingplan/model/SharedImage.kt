/*
 * Pairs a local image file with its URL as a value type. Two instances are equal only when both
 * url and file match, and hashCode combines the same two fields.
 */
package com.solvolio.commonlogos.readingplan.model

import java.io.File

class SharedImage(val file: File, val url: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SharedImage) return false

        if (url != other.url) return false
        if (file != other.file) return false

        return true
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + file.hashCode()
        return result
    }

    override fun toString(): String {
        return "SharedImage(url=$url, file=$file)"
    }
}
