/*
 * Lists the user's favorites that point into one resource and opens the chosen one. onViewCreated
 * reads the resource and section ids that newInstance stored in the arguments, and sets up the
 * list. onResume then reloads matching favorites from the repository on the view lifecycle scope
 * and attaches an adapter that reads the fragment's shared favoriteItems list. Tapping a row turns
 * its app command into a resource URI. Inside MainActivity it opens a reading view, linked to the
 * section's link set when a section id exists; otherwise it returns the URI as the activity result
 * and finishes.
 */
package com.solvolio.commonlogos.versepicker.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.MainActivity
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelUtility
import com.solvolio.core.android.view.ViewUtility
import com.solvolio.data.favorites.FavoritesRepository
import com.solvolio.data.favorites.models.FavoriteItem
import com.solvolio.digitallibrary.LogosResUri
import com.solvolio.workspace.IWorkspaceManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Fragment for displaying all user's favorite items that apply to the resource
 * specified in the fragment's arguments.
 *
 * Arguments: resourceId is the id of the resource to show favorite positions for;
 * sectionId is the id of the resource section, or null if there is none.
 */
@AndroidEntryPoint
class ResourceFavoritesFragment : Hilt_ResourceFavoritesFragment() {

    @Inject
    lateinit var favoritesRepository: FavoritesRepository

    @Inject
    lateinit var workspaceManager: IWorkspaceManager

    /**
     * Assigned in onViewCreated; the coroutine in onResume also uses it to attach the adapter, so
     * it must be set before that runs.
     */
    private lateinit var listView: ListView
    private var resourceId: String? = null

    /**
     * Used to find the link set of the worksheet section when navigating; may be null.
     */
    private var sectionId: String? = null

    /**
     * Shared store behind the adapter: getCount and elementAtIndex read it directly, so rows show
     * whatever refreshList last stored.
     */
    private val favoriteItems: MutableList<FavoriteItem> = mutableListOf()
    private var adapter: ResourceFavoritesAdapter? = null
    /**
     * Set to true at the end of onViewCreated so the next onResume reloads the favorites and
     * attaches an adapter; cleared once that is done.
     */
    private var refreshList = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_resource_favorites, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        resourceId = requireArguments().getString(ResourceIdArgName)
        sectionId = requireArguments().getString(SectionIdArgName)
                
        listView = requireView().findViewById(R.id.resource_favorites_list)
        val emptyView = view.findViewById<View>(R.id.resource_favorites_list_empty)
        listView.itemsCanFocus = true
        // The ListView shows this view whenever the adapter reports zero items, including before
        // loading finishes.
        listView.emptyView = emptyView

        // On first creation the list is empty, so a load starts here; when the view is recreated
        // after an earlier load this is skipped, but onResume still reloads because the flag is
        // set below.
        if (favoriteItems.isEmpty()) {
            // Nothing loaded yet, so load the favorites.
            viewLifecycleOwner.lifecycleScope.launch { refreshList() }
        }

        refreshList = true
    }

    override fun onResume() {
        super.onResume()

        if (refreshList) {
            viewLifecycleOwner.lifecycleScope.launch {
                // Reload the favorites and rebuild the list.
                refreshList()
                // Runs only after refreshList returns, so the adapter's first count already
                // reflects the loaded items.
                listView.adapter = adapter ?: ResourceFavoritesAdapter(requireActivity())
                refreshList = false
            }
        }
    }

    private fun elementAtIndex(position: Int): FavoriteItem = favoriteItems[position]

    private fun getCount(): Int = favoriteItems.size

    private suspend fun refreshList() {
        // With no resource id nothing is loaded and the current list is left as it is.
        val resourceId = this.resourceId ?: return
        
        // A failed repository result also returns early and keeps the previous items.
        val favoriteItems = favoritesRepository.getFavorites().getOrNull() ?: return
        // An item matches when its app command's "Id" equals the resource id and it also has a
        // "Position" or "Reference" entry; for example {"Id": resourceId, "Reference": ...} is
        // kept, while {"Id": resourceId} alone is dropped.
        val matchingItems = favoriteItems
            .filter { item ->
                resourceId == item.appCommand["Id"] &&
                    (item.appCommand["Position"] != null || item.appCommand["Reference"] != null)
            }

        // After these three steps the list holds exactly the matching items, once each.
        this.favoriteItems.addAll(matchingItems)
        this.favoriteItems.clear()
        this.favoriteItems.addAll(matchingItems)
    }

    private fun navigateToEntry(uri: LogosResUri?) {
        // tryCreate in the click listener yields null when the favorite's URI can't be parsed.
        if (uri == null) {
            Toast.makeText(activity, R.string.unable_to_navigate_to_requested_resource, Toast.LENGTH_SHORT).show()
            return
        }

        val intent = Intent()
        intent.data = uri.uri
        if (activity is MainActivity) {
            // With a section id, the reading view is tied to that worksheet section's link set;
            // without one it opens unlinked.
            sectionId?.let { sectionId ->
                val linkSet = workspaceManager.getLinkSetForWorksheetSection(sectionId)
                (activity as MainActivity).showRead(
                    ReadingFeatureArguments(uri.uri, sectionId),
                    linkSet)
            } ?: run {
                (activity as MainActivity).showRead(ReadingFeatureArguments(uri.uri))
            }
        } else {
            // Outside MainActivity, the URI is handed back as result data to whoever started the
            // hosting activity.
            requireActivity().setResult(Activity.RESULT_OK, intent)
            requireActivity().finish()
        }
    }

    private inner class ResourceFavoritesAdapter(context: Context, private val inflater: LayoutInflater = LayoutInflater.from(context)) : BaseAdapter() {

        override fun getCount(): Int = this@ResourceFavoritesFragment.getCount()

        override fun getItem(position: Int): Any = this@ResourceFavoritesFragment.elementAtIndex(position)

        override fun getItemId(position: Int): Long = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Only inflates when no recycled view is given; the holder is cached in the tag so
            // findViewById runs once per row view.
            val resultView = if (convertView == null) {
                inflater.inflate(R.layout.resource_favorites_list_item, parent, false).also {
                    val holder = ViewHolder().apply {
                        title = it.findViewById(R.id.favorite_item_title)
                    }
                    it.tag = holder
                }
            } else {
                convertView
            }

            val favoriteItem = this@ResourceFavoritesFragment.elementAtIndex(position)
            (resultView.tag as ViewHolder).title?.run {
                text = favoriteItem.title
                // Set on every bind so a recycled row opens its current favorite, not the one it
                // showed before.
                setOnClickListener(OnItemRowClickListener(favoriteItem))
            }

            resultView.setOnCreateContextMenuListener(ViewUtility.EMPTY_CONTEXT_MENU_LISTENER)
            return resultView
        }

        inner class OnItemRowClickListener(private val favoriteItem: FavoriteItem) : View.OnClickListener {
            override fun onClick(view: View) {
                // Builds the URI from the app command dictionary; navigateToEntry handles a null
                // result from tryCreate.
                val uri = ResourcePanelUtility.createUriFromLogos4FavoritesItemDictionary(favoriteItem.appCommand)
                this@ResourceFavoritesFragment.navigateToEntry(LogosResUri.tryCreate(uri))
            }
        }

        private inner class ViewHolder {
            var title: TextView? = null
        }
    }

    companion object {
        private const val ResourceIdArgName = "ResourceId"
        private const val SectionIdArgName = "SectionId"

        /**
         * Stores both ids as arguments; sectionId may be null, in which case navigation opens
         * without a link set.
         */
        fun newInstance(resourceId: String, sectionId: String?): ResourceFavoritesFragment =
            ResourceFavoritesFragment().apply {
                arguments = Bundle().apply {
                    putString(ResourceIdArgName, resourceId)
                    putString(SectionIdArgName, sectionId)
                }
            }
    }
}
