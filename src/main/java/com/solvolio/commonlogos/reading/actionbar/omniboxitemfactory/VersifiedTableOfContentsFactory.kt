/*
 * Turns typed omnibox text into table-of-contents entries for one versified resource. The text is
 * parsed with the resource's milestone data types, and the first Bible reference found gives two
 * kinds of entry: a direct jump to that reference, and a drill-down for its book whose children
 * are the book's chapters from the resource's verse map. Milestone data types and the verse map
 * are each loaded once per factory and kept in fields for later calls. Every navigation goes
 * through the presenter with this resource's id.
 */
package com.solvolio.commonlogos.reading.actionbar.omniboxitemfactory

import android.util.Log

import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.getString
import com.solvolio.commonlogos.reading.actionbar.OmniboxActionListItem
import com.solvolio.commonlogos.reading.actionbar.OmniboxDrillDownActionListItem
import com.solvolio.commonlogos.reading.actionbar.OmniboxHeaderListItem
import com.solvolio.commonlogos.reading.actionbar.OmniboxListItem
import com.solvolio.commonlogos.reading.actionbar.OmniboxPresenter
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.collections.prependIfNotEmpty
import com.solvolio.datatypes.CommonDataTypes
import com.solvolio.datatypes.DataTypeUtility
import com.solvolio.datatypes.IBibleDataType
import com.solvolio.datatypes.IBibleDataTypeFormatInfo
import com.solvolio.datatypes.IBibleReference
import com.solvolio.datatypes.IDataType
import com.solvolio.datatypes.IDataTypeManager
import com.solvolio.datatypes.IDataTypeReference
import com.solvolio.digitallibrary.IResourceInfo
import com.solvolio.digitallibrary.VerseMapChapterEntryData
import com.solvolio.digitallibrary.VerseMapData
import com.solvolio.utility.asyncwork.WorkState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VersifiedTableOfContentsFactory(
    val presenter: OmniboxPresenter,
    private val resourceInfo: IResourceInfo
) : IOmniboxItemFactory {

    // Verse map and milestone data types are loaded on first use and cached.
    private var isVerseMapLoaded = false
    /**
     * Stays null until the first lookup. After that the filtered list is kept, even when it is
     * empty, so the library catalog is queried only once.
     */
    private var resourceMilestoneDataTypes: List<IDataType>? = null
    /**
     * A null value here can be a loaded result, so isVerseMapLoaded, not nullness, records whether
     * loading has already happened.
     */
    private var verseMapData: VerseMapData? = null

    private val dataTypeManager: IDataTypeManager =
        LogosServices.getDataTypeManager(ApplicationUtility.getApplicationContext())
    private val bibleDataType: IBibleDataType = CommonDataTypes.getInstance().bibleDataType
    private val bibleFormatInfo: IBibleDataTypeFormatInfo =
        bibleDataType.getCurrentLocaleFormatInfo() as IBibleDataTypeFormatInfo

    /**
     * If no Bible reference parses, startPoint is null and no entries are built. The book
     * drill-down needs both a verse map and a localized book title. The reference entry is
     * inserted at index 0, so it comes before the book entry.
     */
    override suspend fun getItems(inputText: String): List<OmniboxListItem> {
        Log.d(TAG, "bible getitems start")
        val omniboxItems = ArrayList<OmniboxListItem>()
        val bibleReference = getBibleReferenceIfInResource(inputText)
        val startPoint = DataTypeUtility.getStartPoint(bibleReference)
        if (startPoint != null) {
            val startBookNo = startPoint.book
            val bookFormatInfo = bibleFormatInfo.getBookFormatInfoForBookNumber(startBookNo)
            val bookName = bookFormatInfo?.longTitle
            val resourceId = resourceInfo.resourceId
            val verseMapData = getVerseMapData(resourceId)
            if (verseMapData != null && bookName != null) {
                omniboxItems.add(OmniboxDrillDownActionListItem(
                    bookName,
                    { navigateToBook(startBookNo) },
                    { getChapterOmniboxItems(startBookNo, verseMapData) }
                ))
            }
            val bibleReferenceName = startPoint.renderCurrentLocalePlainText()
            // Input that renders exactly as the book's long title would produce a jump entry
            // duplicating the drill-down, so it is skipped. Input that renders as a reference such
            // as a book with chapter and verse differs from the title and gets its own entry.
            if (bookName != bibleReferenceName) {
                omniboxItems.add(0, OmniboxActionListItem(
                    bibleReferenceName,
                    action = { navigateToReference(startPoint) }
                ))
            }
        }
        Log.d(TAG, "bible getitems end")

        val header = getString(R.string.omnibox_table_of_contents)
        return omniboxItems.prependIfNotEmpty(OmniboxHeaderListItem(header))
    }

    private fun getChapterOmniboxItems(bibleBookNo: Int, verseMapData: VerseMapData): List<OmniboxListItem> {
        // A book absent from the verse map, or one without chapters, yields an empty list.
        val book = verseMapData.getBookFromCanonicalBookNo(bibleBookNo)
        book?.chapters?.let { chapters ->
            val chapterOmniboxItems = chapters.map { chapter ->
                val name = getString(R.string.omnibox_chapter, chapter.number)
                OmniboxActionListItem(
                    name,
                    action = { navigateToChapter(bibleBookNo, chapter) })
            }
            val header = book.longTitle
            return chapterOmniboxItems.prependIfNotEmpty(OmniboxHeaderListItem(header))
        }
        return emptyList()
    }

    private fun navigateToReference(reference: IDataTypeReference) {
        presenter.navigateToReference(resourceInfo.resourceId, reference)
    }

    private fun navigateToBook(bibleBookNo: Int) {
        presenter.navigateToReference(
            resourceInfo.resourceId,
            bibleDataType.tryCreateReference(bibleDataType, bibleBookNo)
        )
    }

    private fun navigateToChapter(bibleBookNo: Int, chapter: VerseMapChapterEntryData) {
        // A chapter whose number string isn't an integer produces no navigation when tapped.
        chapter.number.toIntOrNull()?.let { chapterNo ->
            presenter.navigateToReference(
                resourceInfo.resourceId,
                bibleDataType.tryCreateReference(bibleDataType, bibleBookNo, chapterNo)
            )
        }
    }

    private suspend fun getBibleReferenceIfInResource(inputText: String): IBibleReference? {
        // Data types are tried in catalog order, and the first one whose parse result is an
        // IBibleReference wins. Results of other reference types are ignored.
        for (dataType in getResourceMilestoneDataTypes()) {
            val reference = dataType.getCurrentLocaleFormatInfo().parseReference(inputText)
            if (reference is IBibleReference) {
                Log.d(TAG, "Data type: $dataType parsed $reference")
                return reference
            }
        }
        return null
    }

    private suspend fun getResourceMilestoneDataTypes(): List<IDataType> {
        resourceMilestoneDataTypes?.let { return it }

        val libraryCatalog = LogosServices.getLibraryCatalog()
        // Only data types that report they can parse are kept, because each is later used to parse
        // input text.
        val dataTypeNames = libraryCatalog.getResourceMilestoneDataTypes(resourceInfo.resourceId)
            .map { dataTypeManager.getDataType(it) }
            .filter { it.canParse() }

        resourceMilestoneDataTypes = dataTypeNames
        return dataTypeNames
    }

    private suspend fun getVerseMapData(resourceId: String): VerseMapData? {
        // Opening the resource and loading its verse map run on the IO dispatcher.
        return withContext(Dispatchers.IO) {
            if (isVerseMapLoaded) {
                verseMapData
            } else {
                // The also block runs even when openResource returns null. In that case null is
                // stored and the loaded flag is set, so a failed open is not retried by this
                // factory.
                LogosServices.getOpenResourceHelper().openResource(resourceId, true)
                    ?.loadVerseMap(WorkState.NONE).also {
                        verseMapData = it
                        isVerseMapLoaded = true
                    }
            }
        }
    }

    companion object {
        private const val TAG = "VersifiedTOCFactory"
    }
}
