/*
 * Shows the user's library narrowed to resources tagged Read Later, reusing a base library-list
 * fragment whose hooks it overrides. A hidden SQL filter matches the read-later tag, and each
 * matching row gets a button to start a reading plan. A resource is taken out of Read Later once a
 * plan is made for it. When the count is zero and the user has no search or filters, the list
 * controls are hidden and an empty-state view shows instead.
 */
package com.solvolio.commonlogos.library.readlater

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.TrackerUtility
import com.solvolio.commonlogos.app.AppFeature
import com.solvolio.commonlogos.app.EmptyStateViewManager
import com.solvolio.commonlogos.library.resources.facet.model.FacetTerm
import com.solvolio.commonlogos.library.resources.facet.model.SqlStatement
import com.solvolio.commonlogos.library.resources.facet.model.facetcategory.FacetCategoryType
import com.solvolio.data.readingplans.ReadingPlansRepository
import com.solvolio.data.tracking.ampli.ReadingPlanLaunchedCreationWizard
import com.solvolio.digitallibrary.IResourceInfo
import com.solvolio.digitallibrary.ReadLaterHelper
import com.solvolio.digitallibrary.ResourceInfo

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch

@AndroidEntryPoint
class ReadLaterFragment : Hilt_ReadLaterFragment() {
	public override val screenName: String = "ReadLaterFragment"
	private lateinit var emptyStateViewManager: EmptyStateViewManager

	init {
		// Gives the fragment a non-null arguments bundle from construction, before any caller sets
		// one.
		arguments = Bundle()
	}

	private val mainControlsViewIds = listOf(
		R.id.in_your_library,
		R.id.resource_count,
		R.id.resources_count_title,
		R.id.library_list_filter,
		R.id.facet_filter,
		R.id.sort_image
	)

	override val useTrailingTitleFormat: Boolean = true

	override val allowSelecting: Boolean = false

	override val showDownloadButton: Boolean = false

	override fun getScreenTitle(isConnected: Boolean): String {
		return getString(AppFeature.READ_LATER.titleId)
	}

	override fun searchHint(): String {
		return getString(R.string.read_later_search_hint)
	}

	/**
	 * Always applied and never shown to the user; LIKE with % on both sides matches the read-later
	 * name anywhere in the UserTags text.
	 */
	override val hiddenFilters: List<FacetTerm> get() {
		return listOf(
			FacetTerm(
				FacetCategoryType.READ_LATER,
				"readLater",
				"Read Later",
				SqlStatement(where = "(UserTags LIKE '%" + ReadLaterHelper.getReadLaterName() + "%')")
			)
		)
	}

	/**
	 * Only resources whose type can carry a reading plan get the start-plan button.
	 */
	override fun shouldShowCustomButton(resourceInfo: ResourceInfo): Boolean {
		return ReadingPlansRepository.canCreateReadingPlanFor(resourceInfo.type)
	}

	override fun customButtonClicked(resourceInfo: ResourceInfo) {
		TrackerUtility.sendEvent("Read Later", "Start Plan")

		val resourceId = resourceInfo.resourceId
		startReadingPlan(resourceId, ReadingPlanLaunchedCreationWizard.Context.READ_LATER)
	}

	public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Falls back to the layout's own toolbar and makes it visible when the base class has not
		// set one.
		if (!isToolbarInitialized()) {
			view.findViewById<Toolbar?>(R.id.toolbar)?.visibility = View.VISIBLE
			toolbar = view.findViewById(R.id.toolbar)
		}
		toolbar?.title = getScreenTitle()

		toolbar?.setNavigationOnClickListener { screenNavigator.goBack() }
		toolbar?.setOnMenuItemClickListener { item -> optionsItemSelected(item) }

		emptyStateViewManager = EmptyStateViewManager(
			view,
			R.attr.readLaterEmptyStateImage,
			R.string.read_later_empty_state_title,
			R.string.read_later_empty_state_description,
			R.string.read_later_empty_state_start
		)
	}

	public override fun updateResourceCount(resourceCount: Int) {
		super.updateResourceCount(resourceCount)
		// A search or user filter that matches nothing leaves the normal controls in place, so the
		// user can clear it; only a truly empty list shows the empty state.
		val showEmptyScreen = resourceCount == 0 && searchText.isNullOrEmpty() && !isUserFilters()
		showEmptyStateScreen(showEmptyScreen)
	}

	private fun showEmptyStateScreen(isEmpty: Boolean) {
		// Posted so it runs on the view's thread after the current pass; the view may be gone by
		// then, hence the null-safe lookups.
		view?.post {
			if (isEmpty) {
				// Controls are only hidden here, never shown again.
				mainControlsViewIds.forEach { id -> view?.findViewById<View?>(id)?.visibility = View.GONE }
			}
			emptyStateViewManager.show(isEmpty)
		}
	}

	override fun readingPlanCreated(readingPlanId: String, readingPlanTitle: String, resourceId: String) {
		// The removal runs before super inside the same coroutine, so it finishes first; the job
		// is cancelled if the fragment's view is destroyed.
		viewLifecycleOwner.lifecycleScope.launch {
			// a resource with a reading plan no longer belongs in Read Later
			ReadLaterHelper.removeFromReadLater(resourceId)
			super.readingPlanCreated(readingPlanId, readingPlanTitle, resourceId)
		}
	}

	override fun createSearchWorksheetSection(info: IResourceInfo) {
		// Leaves this screen before the base class creates the worksheet section.
		screenNavigator.goBack()
		super.createSearchWorksheetSection(info)
	}
}
