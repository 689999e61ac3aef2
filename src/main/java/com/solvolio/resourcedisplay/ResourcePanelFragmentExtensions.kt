/*
 * Builds the options menu for a resource pane and opens the verse picker, as extensions on
 * ResourcePanelFragment. onCreatePaneOptionsMenu starts a coroutine that reads a few fields of the
 * resource from libraryCatalog and fills a PaneMenu with either the inline-search items or the
 * normal reading items. It then hands that menu to the parent, clones it, adds a reading-plan item
 * to the clone, and hands the clone over as a second step. A generation number taken before the
 * launch is checked before each hand-off, so a run whose generation is no longer current stops
 * without updating the parent.
 */
package com.solvolio.resourcedisplay

import android.graphics.drawable.BitmapDrawable
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.lifecycleScope
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.TrackerUtility
import com.solvolio.commonlogos.resourcedisplay.PaneMenu
import com.solvolio.commonlogos.search.inline.InlineSearchPresenter
import com.solvolio.core.android.LengthUtility
import com.solvolio.data.accounts.AccountUtility
import com.solvolio.data.readingplans.ReadingPlansRepository
import com.solvolio.digitallibrary.IResourceInfoUtility
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet
import com.solvolio.digitallibrary.ResourcePosition
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.future.await

/**
 * Creates a resized icon for the ResourceInfo menu item
 */
private fun ResourcePanelFragment.createResourceInfoMenuIcon(@DrawableRes iconResourceId: Int): BitmapDrawable {
    // The drawable is drawn into a square bitmap of 24 dp converted to pixels, whatever its own
    // size. mutate() gives it its own state, apart from other drawables loaded from the same
    // resource, and !! turns a null result into an exception.
    val iconSize = LengthUtility.scaleDipToPx(24)
    val resourceInfoIcon = ResourcesCompat.getDrawable(resources, iconResourceId, requireContext().theme)!!.mutate()
    val resizedBitmap = resourceInfoIcon.toBitmap(iconSize, iconSize)
    return BitmapDrawable(resources, resizedBitmap)
}

fun ResourcePanelFragment.onCreatePaneOptionsMenu(resourceId: String?, isInlineSearchActive: Boolean, inlineSearchPresenter: InlineSearchPresenter?, worksheetSectionId : String?, paneMenuItemListener: PaneMenu.PaneMenuItemListener, readingPlansRepository: ReadingPlansRepository) {
    // With no panelDisplay, nothing is launched and the parent gets no menu.
    val panelDisplay = panelDisplay ?: return
    // The generation is taken before launching, so the later checks compare against the value from
    // the time of this request.
    val generation = beginPaneOptionsMenuUpdate()

    // The coroutine runs in the view lifecycle scope, so it ends when the fragment's view is
    // destroyed, and its Job is handed to setPaneOptionsMenuJob.
    setPaneOptionsMenuJob(viewLifecycleOwner.lifecycleScope.launch {
        // Only these four fields are requested. The result may be null, and every later use either
        // checks for null or passes it to IResourceInfoUtility.
        val cachedResourceInfo = libraryCatalog.getResource(
            resourceId,
            ResourceFieldSet(
                ResourceField.RESOURCE_ID,
                ResourceField.TYPE,
                ResourceField.USER_TAGS,
                ResourceField.DOWNLOAD_STATE,
            )
        )

        // The presenter must be non-null before getCanSaveAsPassageList is called, and the &&
        // short-circuit keeps that order.
        val canSaveAsPassageList = (inlineSearchPresenter != null
                && IResourceInfoUtility.isBibleLike(cachedResourceInfo)
                && inlineSearchPresenter.getCanSaveAsPassageList())

        val menuBuilder = PaneMenu()
        menuBuilder.setPaneMenuItemListener(paneMenuItemListener)

        // In inline-search mode, none of the normal items are added. Only the display-settings and
        // link-set items after this branch are common to both modes.
        if (isInlineSearchActive) {
            menuBuilder.add(
                999,
                850,
                20,
                R.string.inline_search_remove
            )
                .setIcon(R.drawable.ic_menu_note_x_white)

            menuBuilder.add(
                999,
                875,
                30,
                R.string.inline_search_open_search_tool
            )
                .setIcon(R.drawable.ic_search)

            if (canSaveAsPassageList) {
                menuBuilder.add(
                    999,
                    885,
                    40,
                    R.string.inline_search_save_passage_list
                )
                    .setIcon(R.drawable.ic_menu_passage_list_document)
            }

        } else {
            menuBuilder.add(
                1,
                1000,
                10,
                R.string.search
            )
                .setIcon(R.drawable.ic_search)

            // Adds the "Play Audio" item when audio is available for this resource.
            if (withContext(Dispatchers.Default) { panelDisplay.isAudioAvailable.await() }) {
                menuBuilder.add(
                    1,
                    550,
                    15,
                    R.string.action_menu_play_audio
                )
                    .setIcon(R.drawable.ic_menu_audio)
            }

            menuBuilder.add(999, 575, 20, R.string.change_resource).setIcon(R.drawable.ic_library)

            if (workspaceManager.canSplitWorksheetTile(worksheetSectionId)) {
                menuBuilder.add(999, 325, 30, R.string.split_tile).setIcon(R.drawable.workspace_split_worksheet)
            }

            if (!workspaceManager.isNormalMode()) {
                menuBuilder.add(999, 350, 40, R.string.close_tile).setIcon(R.drawable.ic_menu_x)
            }

            // The read-later item appears only for a signed-in user with resource info. Its title
            // switches to the remove text when the resource is already in Read Later.
            if (cachedResourceInfo != null && AccountUtility.isAuthenticated) {
                var readLaterMenuTitle = R.string.read_later_add
                if (cachedResourceInfo.isInReadLater) {
                    readLaterMenuTitle = R.string.read_later_remove
                }
                menuBuilder.add(
                    999,
                    630,
                    70,
                    readLaterMenuTitle
                ).setIcon(R.drawable.ic_read_later)
            }

            // A local resource gets the filled info icon and any other resource the empty one.
            // Unlike the other items, this icon goes through the resizing helper.
            val resourceInfoIcon = if (IResourceInfoUtility.isLocal(cachedResourceInfo)) R.drawable.ic_menu_info else R.drawable.ic_menu_info_empty
            menuBuilder.add(
                999,
                200,
                80,
                R.string.resource_info
            ).setIcon(createResourceInfoMenuIcon(resourceInfoIcon))

            if ((cachedResourceInfo != null) && articleSummaryFeatureGate.isUnlocked(cachedResourceInfo)) {
                menuBuilder.add(
                    999,
                    1050,
                    100,
                    R.string.summarize_article,
                ).setIcon(R.drawable.ic_summarize)
            }
        }

        menuBuilder.add(999, 900, 90, R.string.display_settings).setIcon(R.drawable.ic_menu_view_settings)

        // The link-set item uses a custom layout, and LinkSetMenuItemOnLoaded is bound to this
        // worksheet section.
        if (worksheetSectionId != null && !workspaceManager.isNormalMode()) {
            val linkSetKebabMenuItem = menuBuilder.add(999, 950, 110, R.string.link_set_kebab_title)
            linkSetKebabMenuItem.layout = R.layout.link_set_kebab_menu_item
            linkSetKebabMenuItem.layoutLoaded = LinkSetMenuItemOnLoaded(worksheetSectionId)
        }

        // This is checked after building and before the first hand-off, because the awaits above
        // may have let a newer update begin.
        if (!isCurrentPaneOptionsMenuUpdate(generation)) {
            return@launch
        }

        parent?.onCreatePaneOptionsMenu(menuBuilder)

        // The reading-plan item is added only to this clone, so the second hand-off carries the
        // earlier items plus that one.
        val miscMenuItemBuilder = menuBuilder.clone()

        // Each condition must hold: for example, null info, a type that canCreateReadingPlanFor
        // rejects, or a signed-out user each leaves this false.
        var canStartReadingPlan = cachedResourceInfo != null
        if (canStartReadingPlan) {
            val resourceType = cachedResourceInfo!!.type
            canStartReadingPlan = ReadingPlansRepository.canCreateReadingPlanFor(resourceType)
        }
        canStartReadingPlan = canStartReadingPlan && AccountUtility.isAuthenticated

        if (canStartReadingPlan) {
            // Example: a resource that is not the preferred Bible and whose plan lookup fails
            // makes getOrNull return null, so hasReadingPlans is false and the start-plan item is
            // added. The preferred Bible, or a resource that already has plans, gets the
            // reading-plans item instead.
            val isPreferredBible = cachedResourceInfo!!.resourceId == keyLinkManager.getPreferredBibleResourceId()
            val resourceId = cachedResourceInfo.resourceId
            val readingPlansResult = readingPlansRepository.getReadingPlans(true, resourceId)
            val readingPlans = readingPlansResult.getOrNull()
            val hasReadingPlans = !readingPlans.isNullOrEmpty()
            if (!isPreferredBible && !hasReadingPlans) {
                miscMenuItemBuilder.add(999, 625, 60, R.string.reading_plan_start_reading_plan_resource_kebab).setIcon(R.drawable.ic_menu_reading_plan)
            } else {
                miscMenuItemBuilder.add(999, 626, 61, R.string.reading_plans_title).setIcon(R.drawable.ic_menu_reading_plan)
            }
        }

        // getReadingPlans can suspend, so the generation is checked again before the second
        // hand-off.
        if (!isCurrentPaneOptionsMenuUpdate(generation)) {
            return@launch
        }

        parent?.onCreatePaneOptionsMenu(miscMenuItemBuilder)
    })
}

fun ResourcePanelFragment.showVersePicker(resourceId: String?, position: ResourcePosition?) {
    // The tracking event is sent inside the coroutine, before the offset is read.
    viewLifecycleOwner.lifecycleScope.launch {
        TrackerUtility.sendEvent("Reading Action", "Table of Contents", "resourceId", resourceId)
        // A null position gives a null starting offset, which is passed to the parent unchanged.
        val startingResourcePosition = withContext(Dispatchers.Default) {
            position?.indexedOffset
        }
        parent?.launchVersePicker(resourceId, startingResourcePosition)
    }
}
