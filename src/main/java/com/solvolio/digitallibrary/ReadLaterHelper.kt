/*
 * Adds, removes and checks the user tag whose name is the localized "Read Later" string, always
 * through the library catalog. Both fire-and-forget and suspending variants are offered.
 */
package com.solvolio.digitallibrary

import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.getString

object ReadLaterHelper {
    /**
     * Read once when the object is first used; every later call reuses the same catalog.
     */
    private val libraryCatalog = LogosServices.getLibraryCatalog()

    /**
     * Exact, case-sensitive match against the name for the current locale; a tag saved under
     * another locale's name does not match.
     */
    fun containsReadLaterTag(userTags: List<String>) = userTags.contains(getReadLaterName())

    /**
     * Returns at once without a result; use addToReadLater when the caller needs the Int the
     * catalog returns.
     */
    fun addToReadLaterAsync(resourceId: String) {
        libraryCatalog.addUserTagAsync(getReadLaterName(), listOf(resourceId))
    }

    suspend fun addToReadLater(resourceIds: List<String>): Int {
        return libraryCatalog.addUserTag(getReadLaterName(), resourceIds)
    }

    /**
     * Wraps the single id in a list and shares the list overload's path.
     */
    suspend fun removeFromReadLater(resourceId: String): Int {
        return removeFromReadLater(listOf(resourceId))
    }

    suspend fun removeFromReadLater(resourceIds: List<String>): Int {
        return libraryCatalog.removeUserTag(getReadLaterName(), resourceIds)
    }

    fun removeFromReadLaterAsync(resourceId: String) {
        libraryCatalog.removeUserTagAsync(getReadLaterName(), listOf(resourceId))
    }

    /** Gets the localized-name of the not localized UserTag named "Read Later" */
    fun getReadLaterName() = getString(R.string.read_later_tag)
}
