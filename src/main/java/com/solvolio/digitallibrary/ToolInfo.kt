/*
 * Pairs a display title with an image resource id. equals and hashCode both use the two fields, so
 * two instances with the same title and id are interchangeable as set members or map keys.
 */
package com.solvolio.digitallibrary

class ToolInfo(val title: String, val imageResourceId: Int) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is ToolInfo) {
            return false
        }

        if (title != other.title) {
            return false
        }

        if (imageResourceId != other.imageResourceId) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        return title.hashCode() * 31 + imageResourceId.hashCode()
    }

    override fun toString(): String {
        return "ToolInfo(title=$title, imageResourceId=$imageResourceId)"
    }
}
