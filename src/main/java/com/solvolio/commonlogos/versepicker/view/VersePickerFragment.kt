/*
 * Builds a tabbed verse picker for one resource. Once the view exists, a coroutine in the view's
 * lifecycle scope asks the library catalog whether the resource has Bible milestones and whether
 * it is audio, and from that picks which of the verse, contents, recent and favorites tabs to
 * show. The tab list feeds a pager adapter that creates each tab's fragment on first use and
 * caches it. A page-change listener saves the chosen tab type in shared preferences, so the next
 * opening reselects it. The argument fields are set before the coroutine starts because the
 * adapter's getters read them.
 */
package com.solvolio.commonlogos.versepicker.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.viewpager.widget.ViewPager
import com.google.common.base.Preconditions
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.FragmentVersePickerBinding
import com.solvolio.commonlogos.versepicker.VersePickerScreen
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.digitallibrary.IResourceInfoUtility
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet
import com.solvolio.utility.navigation.ScreenNavigator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class VersePickerFragment : Hilt_VersePickerFragment() {
    /**
     * Set in onViewCreated and cleared in onDestroyView, so the fragment keeps no view references
     * after its view is gone.
     */
    private var binding: FragmentVersePickerBinding? = null

    @Inject
    lateinit var screenNavigator: ScreenNavigator
    /**
     * Initialized when the fragment object is constructed, before it is attached, so it cannot use
     * requireContext(). The same store keeps the last viewed tab across fragment instances.
     */
    private val preferences = PreferenceManager.getDefaultSharedPreferences(ApplicationUtility.getApplicationContext())
    /**
     * The order of this list is the pager and tab layout order, and onPageSelected indexes it by
     * page position.
     */
    private val versePickerTabs = mutableListOf<VersePickerTab>()
    private var pagerAdapter: VersePickerPagerAdapter? = null
    private var showTableOfContents = false
    private var sectionId: String? = null
    private var referenceFilter: String? = null
    private var currentIndexedOffset: Int? = null
    private var hasBibleMilestones = false
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_verse_picker, container, false /* attachToRoot */)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentVersePickerBinding.bind(view)
        this.binding = binding
        val args = VersePickerScreen.fromArgs(requireArguments())
        showTableOfContents = args.showTableOfContents
        // An empty resource id becomes null, so the checks below treat null as meaning no
        // resource.
        val resourceId = args.resourceId.ifEmpty { null }
        sectionId = args.sectionId.ifEmpty { null }
        referenceFilter = args.referenceFilter
        currentIndexedOffset = args.currentIndexedOffset
        viewLifecycleOwner.lifecycleScope.launch {
            val libraryCatalog = CommonLogosServices.getLibraryCatalog()
            // A null resourceId counts as having milestones, so with no resource the picker gets
            // the verse and recent tabs.
            hasBibleMilestones = resourceId == null || libraryCatalog.hasBibleMilestones(resourceId)
            // Throws IllegalStateException inside the coroutine when a resource lacks milestones
            // and no table of contents was requested.
            Preconditions.checkState(hasBibleMilestones || showTableOfContents)
            val fieldSet = ResourceFieldSet(ResourceField.RESOURCE_ID, ResourceField.TRAITS, ResourceField.TYPE)
            val selectedResourceInfo = libraryCatalog.getResource(resourceId, fieldSet)
            val isAudioResource = IResourceInfoUtility.isAudioResource(selectedResourceInfo)
            // The list is a field that outlives the view, so it is cleared to avoid duplicate tabs
            // when the view is created again.
            versePickerTabs.clear()
            // The first tab is contents for audio or milestone-less resources, and verse
            // otherwise. Example: a text Bible with showTableOfContents and a sectionId gives
            // VERSE, CONTENTS, RECENT, FAVORITES.
            if (isAudioResource || !hasBibleMilestones) {
                versePickerTabs.add(
                    VersePickerTab(
                        VersePickerTabType.CONTENTS, resources.getString(
                            R.string.contents
                        )
                    )
                )
            } else {
                versePickerTabs.add(
                    VersePickerTab(
                        VersePickerTabType.VERSE, resources.getString(
                            R.string.verse
                        )
                    )
                )
            }
            if (showTableOfContents) {
                // Skips a second contents tab when the first branch already added one.
                if (versePickerTabs.none { it.type == VersePickerTabType.CONTENTS }) {
                    versePickerTabs.add(
                        VersePickerTab(
                            VersePickerTabType.CONTENTS, resources.getString(
                                R.string.contents
                            )
                        )
                    )
                }
            }
            if (!isAudioResource && hasBibleMilestones) {
                versePickerTabs.add(
                    VersePickerTab(
                        VersePickerTabType.RECENT, resources.getString(
                            R.string.recent
                        )
                    )
                )
            }
            // Favorites needs a non-audio resource, a section and a resource id.
            if (!isAudioResource && sectionId != null && resourceId != null && resourceId.isNotEmpty()) {
                versePickerTabs.add(
                    VersePickerTab(
                        VersePickerTabType.FAVORITES, resources.getString(
                            R.string.favorites_feature_title
                        )
                    )
                )
            }
            // Uses childFragmentManager, so the tab fragments are nested in this fragment and
            // follow its lifecycle.
            pagerAdapter = VersePickerPagerAdapter(childFragmentManager, versePickerTabs, resourceId)
            binding.viewPager.adapter = pagerAdapter
            binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    val editor = preferences.edit()
                    // Stores the enum name. The position maps into versePickerTabs because the
                    // adapter uses the same list.
                    editor.putString(LAST_VIEWED_VERSE_PICKER_TAB_KEY, versePickerTabs[position].type.name)
                    // commit writes synchronously, so the value is on disk before the next opening
                    // reads it.
                    editor.commit()
                }
            })
            binding.versePickerToolbar.workspaceTabLayout.visibility = View.VISIBLE
            binding.versePickerToolbar.workspaceTabLayout.setupWithViewPager(binding.viewPager)
            // VERSE is the default when no tab has been saved yet.
            val lastViewedVersePickerTabStr = preferences.getString(LAST_VIEWED_VERSE_PICKER_TAB_KEY, VersePickerTabType.VERSE.name)
            val lastViewedVersePickerTab = VersePickerTabType.valueOf(lastViewedVersePickerTabStr!!)
            // Gives -1 when the saved type is not among this screen's tabs, for example FAVORITES
            // without a section. TabLayout.getTabAt returns null for an out-of-range index, so the
            // safe call leaves the default first tab selected.
            var indexToSelect = versePickerTabs.indices.firstOrNull { versePickerTabs[it].type === lastViewedVersePickerTab } ?: -1
            val tab = binding.versePickerToolbar.workspaceTabLayout.getTabAt(indexToSelect)
            tab?.select()
            val tb = binding.versePickerToolbar.toolbar
            // The toolbar's navigation button leaves the picker through the injected navigator.
            tb.setNavigationOnClickListener { screenNavigator.goBack() }
        }
    }

    override fun onDestroyView() {
        // Cleared before super, so nothing touches the binding while the view is being destroyed.
        binding = null
        super.onDestroyView()
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page's fragment is resumed, and
     * the other pages stay started.
     */
    private inner class VersePickerPagerAdapter(fragmentManager: FragmentManager, private val pickerTabs: List<VersePickerTab>, private val resourceId: String?) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        /**
         * One cached instance per tab type, created by the getters below on first request.
         */
        private var vmFragment: VerseMapFragment? = null
        private var tocFragment: TableOfContentsFragment? = null
        private var spFragment: SavedPositionsReferenceFragment? = null
        private var favFragment: ResourceFavoritesFragment? = null
        /**
         * FragmentPagerAdapter calls this only when the fragment manager has no fragment saved for
         * that position.
         */
        override fun getItem(position: Int): Fragment {
            return getFragment(pickerTabs[position])
        }

        override fun getCount(): Int {
            return pickerTabs.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return pickerTabs[position].title
        }

        private fun getFragment(tab: VersePickerTab): Fragment {
            return when (tab.type) {
                VersePickerTabType.VERSE -> verseMapFragment
                VersePickerTabType.CONTENTS -> tableOfContentsFragment
                VersePickerTabType.RECENT -> savedPositionsReferenceFragment
                VersePickerTabType.FAVORITES -> favoritesFragment
            }
        }

        private val verseMapFragment: VerseMapFragment
            get() {
                if (vmFragment == null) {
                    // Whether the verse map is paged depends on the display height measured in
                    // VersePickerUtilities.
                    vmFragment = VerseMapFragment.newInstance(
                        resourceId, VersePickerUtilities.shouldShowPagedView(requireActivity()),
                        referenceFilter
                    )
                }
                return vmFragment!!
            }

        private val tableOfContentsFragment: TableOfContentsFragment
            get() {
                if (tocFragment == null) {
                    tocFragment = TableOfContentsFragment.newInstance(resourceId, sectionId, false, currentIndexedOffset)
                }
                return tocFragment!!
            }

        private val savedPositionsReferenceFragment: SavedPositionsReferenceFragment
            get() {
                if (spFragment == null) {
                    spFragment = SavedPositionsReferenceFragment.newInstance(sectionId)
                }
                return spFragment!!
            }

        private val favoritesFragment: ResourceFavoritesFragment
            get() {
                // The instance is only created with a non-null resourceId. The favorites tab is
                // only added when resourceId is non-null, so the !! below holds for the tabs built
                // above.
                if (favFragment == null && resourceId != null) {
                    favFragment = ResourceFavoritesFragment.newInstance(resourceId, sectionId)
                }
                return favFragment!!
            }
    }

    /**
     * Pairs a tab type with the localized title shown in the tab layout.
     */
    private class VersePickerTab internal constructor(val type: VersePickerTabType, val title: String)
    private enum class VersePickerTabType {
        VERSE, CONTENTS, RECENT, FAVORITES
    }

    companion object {
        /**
         * The key under which the last selected tab type's name is stored.
         */
        private const val LAST_VIEWED_VERSE_PICKER_TAB_KEY = "LAST_VIEWED_VERSE_PICKER_TAB_KEY"
    }
}
