package com.solvolio.digitallibrary

import com.squareup.moshi.JsonClass

/**
 * A class for serializing TableOfContent information to an offline store.
 */
@JsonClass(generateAdapter = true)
public class TableOfContentsEntryData (
    /**
     * The title to display for the entry.
     */
    public var title: String? = null,

    /**
     * Path to this entry, given as a series of zero-based indices to treat as though descending from the root.
     * Use an empty array to describe the root.
     */
    public var path: IntArray? = null,

    /**
     * The top of the range that this entry covers. It should be either an offset or a page-label offset associated
     * with this TOC entry, depending on the caller. If null, no data is available.
     */
    public var groupOffset: Int? = null,

    /**
     * The number of items in the hierarchical range that this TOC entry covers. It should be either an offset range
     * or a page-label offset range for this TOC entry, depending on the caller.
     */
    public var groupSize: Int? = null,

    /**
     * Whether this TableOfContentsEntry has child elements
     */
    public var hasChildren: Boolean = false,

    /**
     * Offset used for equality and hashing of the entry.
     */
    public var indexedOffset: Int = 0
) {
    /**
     * A null path is treated as the root. The range is passed only when both groupOffset and
     * groupSize are set, and if either is null both are dropped.
     */
    fun toTableOfContentsPath(): TableOfContentsPath {
        val processedPath = this.path ?: intArrayOf()

        return if(groupOffset == null || groupSize == null) {
            TableOfContentsPath(processedPath)
        } else {
            // The !! is needed because var properties cannot be smart-cast, so the null check
            // above is what guards them.
            TableOfContentsPath(processedPath, groupOffset!!, groupSize!!)
        }
    }

    /**
     * Uses indexedOffset alone, which stays consistent with equals because equal entries always
     * share it.
     */
    override fun hashCode(): Int {
        return this.indexedOffset
    }

    override fun equals(other: Any?): Boolean {
        if(this === other)
            return true
        if(other !is TableOfContentsEntryData)
            return false

        // Title, group fields and hasChildren are ignored. Paths compare by contents, and two null
        // paths are equal.
        return this.indexedOffset == other.indexedOffset && this.path.contentEquals(other.path)
    }
}
