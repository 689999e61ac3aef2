/*
 * Builds the options menu for a resource pane and hands it to the fragment's parent. The work runs
 * in a coroutine tied to the fragment's view lifecycle, so the menu is finished only after this
 * function returns. It loads the resource's type, user tags and download state first. Which items
 * are added depends on whether inline search is active, the worksheet section, audio availability,
 * sign-in state and feature gates. The listener is attached last, just before the parent receives
 * the menu.
 */
package com.solvolio.commonlogos.resourcedisplay

import androidx.lifecycle.lifecycleScope
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.R
import com.solvolio.data.accounts.AccountUtility
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.digitallibrary.IResourceInfoUtility
import com.solvolio.digitallibrary.Milestone
import com.solvolio.digitallibrary.ReadingPlanManager
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Initializes the pane options menu for the Resource Panel Fragment.
 * @param libraryCatalog The [ILibraryCatalog] to use to load resource information.
 * @param resourceId The resource ID to use.
 * @param isInlineSearchActive True if inline search is active, false otherwise.
 * @param worksheetSectionId The worksheet section ID, or null if not in worksheets mode.
 * @param paneMenuItemListener The [PaneMenu.PaneMenuItemListener] on the pane menu.
 * @param firstVisibleMilestone The first visible milestone, used to check whether audio is available.
 */
fun ResourcePanelFragment.onCreatePaneOptionsMenu(
    libraryCatalog: ILibraryCatalog,
    resourceId: String?,
    isInlineSearchActive: Boolean,
    worksheetSectionId: String?,
    paneMenuItemListener: PaneMenu.PaneMenuItemListener,
    firstVisibleMilestone: Milestone?
) {
    // If the fragment's view is destroyed first, the coroutine is cancelled and the parent never
    // receives a menu.
    viewLifecycleOwner.lifecycleScope.launch {
        val paneMenu = PaneMenu()
        // The lookup may return null; later checks either accept null or skip the items that need
        // resource details.
        val resourceInfo = libraryCatalog.getResource(
            resourceId, ResourceFieldSet(
                ResourceField.TYPE, ResourceField.USER_TAGS, ResourceField.DOWNLOAD_STATE
            )
        )
        // Search is the only item added before the mode split, so it appears in both modes.
        paneMenu.add(0, 1000, 10, R.string.search).setIcon(R.drawable.ic_search)

        // Inline search mode replaces the tile-management and resource items with search actions;
        // display settings and the link set item are still added after this branch.
        if (isInlineSearchActive) {
            paneMenu.add(999, 850, 20, R.string.inline_search_remove)
                .setIcon(R.drawable.ic_menu_note_x_white)

            paneMenu.add(
                999,
                875,
                30,
                R.string.inline_search_open_search_tool
            ).setIcon(R.drawable.ic_search)
            // The passage-list action is offered only for Bible-like resources.
            if (IResourceInfoUtility.isBibleLike(resourceInfo)) {
                paneMenu.add(999,
                    885,
                    40,
                    R.string.inline_search_save_passage_list
                )
                    .setIcon(R.drawable.ic_menu_passage_list_document)
            }
        } else {
            paneMenu.add(999, 575, 20, R.string.change_resource)
                .setIcon(R.drawable.ic_library)
            // Whether splitting is allowed is left to the workspace manager; the section id passed
            // here may be null.
            if (workspaceManager.canSplitWorksheetTile(worksheetSectionId)) {
                paneMenu.add(999, 325, 30, R.string.split_tile)
                    .setIcon(R.drawable.workspace_split_worksheet)
            }
            paneMenu.add(999, 350, 40, R.string.close_tile)
                .setIcon(R.drawable.ic_menu_x)
            // The audio check runs on the Default dispatcher and the coroutine waits for it; a
            // null panelDisplay counts as no audio.
            if (withContext(Dispatchers.Default) {
                    panelDisplay?.isAudioAvailable(firstVisibleMilestone) == true
                }
            ) {
                paneMenu.add(0, 550, 50, R.string.action_menu_play_audio)
                    .setIcon(R.drawable.ic_menu_audio)
            }
            // With no panel display, the reading plan, read-later, resource info and summarize
            // items are all left out.
            panelDisplay?.let { panelDisplay ->
                // Offer to start a reading plan for this resource.
                if (CommonLogosServices.getProductConfiguration()
                        .supportsDocumentKind("ReadingPlan") && ReadingPlanManager.canCreateReadingPlanFor(
                        resourceInfo?.type
                    ) && AccountUtility.isAuthenticated
                ) {
                    // All three conditions must hold: the product supports the "ReadingPlan"
                    // document kind, the resource type (possibly null) qualifies, and the user is
                    // signed in.
                    paneMenu.add(999, 625, 60,
                        R.string.reading_plan_start_reading_plan_resource_kebab)
                            .setIcon(R.drawable.ic_menu_reading_plan)
                }
                if (resourceInfo != null && AccountUtility.isAuthenticated) {
                    // The title shows the action that reverses the current state: remove when the
                    // resource is already in Read Later, add otherwise.
                    paneMenu.add(999, 630, 70,
                        if (resourceInfo.isInReadLater) R.string.read_later_remove else R.string.read_later_add)
                        .setIcon(R.drawable.ic_read_later)
                }
                // A filled icon marks a resource that is local; otherwise the empty icon is used.
                val effectiveInfoIcon = if (IResourceInfoUtility.isLocal(resourceInfo))
                    R.drawable.ic_menu_info_filled
                else
                    R.drawable.ic_menu_info_empty
                paneMenu.add(
                    999, 200, 80,
                    R.string.resource_info
                ).setIcon(effectiveInfoIcon)
                // This return leaves only the let block, so a null resource skips the summarize
                // item, but display settings and the link set item are still added.
                if (resourceInfo == null) {
                    return@let
                }
                if (articleSummaryFeatureGate.isUnlocked(resourceInfo)) {
                    paneMenu.add(
                        999,
                        1050,
                        100,
                        R.string.summarize_article
                    ).setIcon(
                        R.drawable.ic_summarize
                    )
                }
            }
        }
        // Display settings is added in both modes.
        paneMenu.add(999, 900, 90, R.string.display_settings)
            .setIcon(R.drawable.ic_menu_view_settings)
        // The link set item exists only in worksheets mode, and its custom layout receives the
        // section id when it loads.
        worksheetSectionId?.let { worksheetSectionId ->
            paneMenu.add(999, 950, 110, R.string.link_set_kebab_title)
                .apply {
                    setLayout(R.layout.link_set_kebab_menu_item)
                    setLayoutLoaded(LinkSetMenuItemOnLoaded(worksheetSectionId))
                }
        }
        paneMenu.setPaneMenuItemListener(paneMenuItemListener)
        // If there is no parent, the built menu is simply dropped.
        parent?.onCreatePaneOptionsMenu(paneMenu)
    }
}
