/*
 * Bible study version of the sermon and Bible study user filter. It keeps its preferences under
 * "UserVisualFilters/BibleStudyDocuments" and gets each per-resource visual filter from an
 * injected provider.
 */
package com.solvolio.digitallibrary.visualmarkup.sermonsandbiblestudy

import com.solvolio.digitallibrary.ILibraryCatalog

import javax.inject.Provider

class BibleStudyUserVisualFilter(
    libraryCatalog: ILibraryCatalog,
    private val bibleStudyVisualFilterProvider: Provider<BibleStudyVisualFilter>
) : SermonAndBibleStudyUserVisualFilter(
        libraryCatalog,
        "BibleStudyDocuments",
        "Bible Study Documents") {

    companion object {
        private const val PREFERENCE_KEY_LEADER = "UserVisualFilters/"
    }

    override fun getPreferenceKey(): String =
        PREFERENCE_KEY_LEADER + "BibleStudyDocuments"

    override fun createVisualFilter(): SermonAndBibleStudyVisualFilter {
        // The base class caches the result per resource, so this runs once for each resource id.
        return bibleStudyVisualFilterProvider.get()
    }
}
