/*
 * Supplies omnibox rows for headwords in a resource's table of contents. The milestone index is
 * opened once, at construction, and only for local resources; without it no rows are produced.
 * getItems matches the input as a prefix against headwords, takes up to three, and gives each row
 * an action that navigates the presenter to that headword's offset. A header row is added only
 * when there are matches.
 */
package com.solvolio.commonlogos.reading.actionbar.omniboxitemfactory

import android.util.Log
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.getString
import com.solvolio.commonlogos.reading.actionbar.OmniboxActionListItem
import com.solvolio.commonlogos.reading.actionbar.OmniboxHeaderListItem
import com.solvolio.commonlogos.reading.actionbar.OmniboxListItem
import com.solvolio.commonlogos.reading.actionbar.OmniboxPresenter
import com.solvolio.core.utility.collections.prependIfNotEmpty
import com.solvolio.digitallibrary.IResourceInfo
import com.solvolio.digitallibrary.IResourceInfoUtility
import com.solvolio.digitallibrary.ResourceMilestoneIndex

internal class HeadwordTableOfContentsFactory(
    val presenter: OmniboxPresenter,
    private val resourceInfo: IResourceInfo,
) : IOmniboxItemFactory {
    /**
     * Evaluated eagerly, so the resource is opened when the factory is built; this is null for
     * non-local resources or when opening returns null.
     */
    private val localMilestoneIndex = if (IResourceInfoUtility.isLocal(resourceInfo)) {
        getLocalMilestoneIndex(resourceInfo.resourceId)
    } else {
        null
    }

    companion object {}

    override suspend fun getItems(inputText: String): List<OmniboxListItem> {
        val items: List<OmniboxListItem> = buildList {
            Log.d("HeadwordTOCFactory", "Headword getitems start " +
                if (localMilestoneIndex == null) " NO index" else "Local index found")
            addAll(
                localMilestoneIndex
                    ?.getHeadwordOffsetsMatching("$inputText%", null, 3)
                    ?.map { offset ->
                        OmniboxActionListItem(
                            title = offset.headword,
                            action = { navigateToOffset(offset.indexedOffset) },
                        )
                    }
                    ?: listOf()
            )
            Log.d("HeadwordTOCFactory", "Headword getitems end")
        }
        // Returns an empty list when there are no matches, so no lone header is shown.
        return items.prependIfNotEmpty(OmniboxHeaderListItem(getString(R.string.omnibox_table_of_contents)))
    }

    private fun navigateToOffset(indexedOffset: Int) {
        presenter.navigateTo(resourceInfo.resourceId, null, indexedOffset)
    }

    private fun getLocalMilestoneIndex(resourceId: String): ResourceMilestoneIndex? {
        return LogosServices.getOpenResourceHelper().openResource(resourceId, true)?.localMilestoneIndex
    }
}
