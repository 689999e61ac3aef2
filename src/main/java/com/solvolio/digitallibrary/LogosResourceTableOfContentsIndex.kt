package com.solvolio.digitallibrary

/**
 * Represents the table of contents index for a Logos resource.
 */
class LogosResourceTableOfContentsIndex {
    var index: List<LogosResourceTableOfContentsIndexData>? = null
        private set
    var resource: Resource? = null
        private set

    override fun toString(): String {
        val nullCount = index?.count { it.articleId == null } ?: 0
        // The !! throws NullPointerException when index is unset, even though nullCount tolerates
        // null.
        return "TOC index Size: ${index!!.size} Null articleIds: $nullCount"
    }
}
