/*
 * Sermon user filter: passes the catalog, the "SermonDocuments" id and its display name to the
 * base class, asks the injected provider for each SermonVisualFilter, and stores preferences under
 * a fixed key.
 */
package com.solvolio.digitallibrary.visualmarkup.sermonsandbiblestudy

import com.solvolio.digitallibrary.ILibraryCatalog
import javax.inject.Provider

class SermonUserVisualFilter(
    libraryCatalog: ILibraryCatalog,
    private val sermonVisualFilterProvider: Provider<SermonVisualFilter>
) : SermonAndBibleStudyUserVisualFilter(libraryCatalog, "SermonDocuments", "Sermon Documents") {
    override fun createVisualFilter(): SermonAndBibleStudyVisualFilter {
        return sermonVisualFilterProvider.get()
    }

    override fun getPreferenceKey(): String =
        "UserVisualFilters/SermonDocuments"

    companion object
}
