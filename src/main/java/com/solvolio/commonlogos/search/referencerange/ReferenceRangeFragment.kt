/*
 * Shows the stored reference ranges from the injected factory as a list, highlights one as the
 * selection, and hands a chosen range back to the caller as a fragment result under the caller's
 * request code. onCreate builds selectedRange from the title and reference strings in the
 * arguments, or takes the factory default. onViewCreated builds the adapter and fills it. Every
 * later change to selectedRange or to the stored user ranges is followed by submitList, so the
 * highlight stays in step. The adapter gets goBackWith and the long-press handler as callbacks.
 * The toolbar add item opens a builder dialog whose result becomes the new selection.
 */
package com.solvolio.commonlogos.search.referencerange

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.common.collect.ImmutableList
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.TrackerUtility
import com.solvolio.commonlogos.databinding.ReferenceRangeMainBinding
import com.solvolio.commonlogos.search.ReferenceRange
import com.solvolio.core.android.ContextUtility
import com.solvolio.utility.android.ToolbarManager
import com.solvolio.utility.android.ToolbarMenuItem
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Dialog for picking a reference range.
 */
@AndroidEntryPoint
class ReferenceRangeFragment : Hilt_ReferenceRangeFragment() {

    /**
     * Null until onCreateView inflates the layout, so reading binding before then throws.
     */
    private var _binding: ReferenceRangeMainBinding? = null
    val binding: ReferenceRangeMainBinding get() = _binding!!
    private lateinit var toolbarManager: ToolbarManager
    @Inject lateinit var referenceRangeFactory: ReferenceRangeFactory
    private lateinit var adapter: ReferenceRangeAdapter
    /**
     * This is the range returned when goBackWith gets no argument. It is set in onCreate, before
     * any view method or callback can read it.
     */
    private lateinit var selectedRange: ReferenceRange

    /**
     * Sends the range (or the selected range) back to the requester and dismisses the fragment.
     */
    private fun goBackWith(referenceRange: ReferenceRange? = null) {
        // Without a request code nothing is sent and the fragment stays open
        val requestCode = requireArguments().getString(REQUEST_CODE_KEY) ?: return
        // A range passed in by the caller wins; the toolbar up button passes none, so the current
        // selection is sent back.
        val range = referenceRange ?: selectedRange
        val referenceRangeBundle = Bundle()
        referenceRangeBundle.putString(REFERENCE_RANGE_TITLE_KEY, range.title)
        // These keys match getReferenceRangeTitle and getReferenceRangeRefs, so the requester can
        // read this bundle with those helpers.
        referenceRangeBundle.putStringArray(REFERENCE_RANGE_REFERENCES_KEY, range.referenceStringList.toTypedArray())

        setFragmentResult(requestCode, referenceRangeBundle)
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val referenceRangeTitle = requireArguments().getString(REFERENCE_RANGE_TITLE_KEY)
        val referenceRangeReferences = requireArguments().getStringArray(REFERENCE_RANGE_REFERENCES_KEY)?.toList()

        // A missing references array, not a missing title, decides the fallback; a null title is
        // passed to the factory as it is.
        selectedRange = if (referenceRangeReferences != null) referenceRangeFactory.getReferenceRange(referenceRangeReferences, referenceRangeTitle)
            else referenceRangeFactory.defaultRange
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = ReferenceRangeMainBinding.inflate(inflater, container, false)
        setupToolbar()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter has to exist before submitList runs, because submitList writes into it; that
        // is why it is built here and not in onCreate.
        adapter = ReferenceRangeAdapter(::goBackWith, ::userRangeLongPressed)
        submitList()

        val layout = LinearLayoutManager(context)
        val itemDecorator = DividerItemDecoration(context, layout.orientation)
        binding.recycler.layoutManager = layout
        binding.recycler.addItemDecoration(itemDecorator)
        binding.recycler.adapter = adapter
        // Get rid of the fade animations
        binding.recycler.itemAnimator = null
    }

    private fun delete(item: ReferenceRangeAdapterItem) {
        // If the deleted range is the selected one, the selection moves to the factory default, so
        // a later goBackWith never returns the deleted range.
        if (item.isSelected) {
            selectedRange = referenceRangeFactory.defaultRange
        }
        UserReferenceRangeManager.getInstance().deleteReferenceRange(item.range)
        // Rebuilds the rows from the factory's referenceRanges so the removal and any moved
        // highlight show at once.
        submitList()
    }

    private fun showBuilder() {
        TrackerUtility.sendEvent("Search Panel", "Reference Range Interaction")
        // The same key is used for the builder's request code and for the listener below, so the
        // builder's result reaches this listener.
        val builderFragment = ReferenceRangeBuilderFragment.newInstance("ReferenceRangeBuilderFragmentRequest")
        builderFragment.show(requireActivity().supportFragmentManager, "ReferenceRangeBuilderDialog")
        builderFragment.setFragmentResultListener("ReferenceRangeBuilderFragmentRequest") { _, bundle: Bundle ->
            // Update our selected range
            selectedRange = referenceRangeFactory.getReferenceRange(ReferenceRangeBuilderFragment.getReferenceRangeRefs(bundle), ReferenceRangeBuilderFragment.getReferenceRangeTitle(bundle))
            // Refresh the list to include the new range
            submitList()
        }
    }

    private fun setupToolbar() {
        val nonNullContext = requireActivity()
        toolbarManager = ToolbarManager(binding.toolbar, nonNullContext)
        toolbarManager.setTitle(R.string.passages)
        // Up navigation returns the current selection through goBackWith instead of just closing.
        toolbarManager.showHomeAsUp(true, false, false) { goBackWith() }
        // Tints the add icon with the theme's toolbar icon colour; if the drawable fails to load,
        // the menu item gets null.
        val addIcon = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_menu_add_reference_range)?.apply {
            colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                ContextUtility.obtainStyledColorAttribute(context, R.attr.toolbarIconColor),
                BlendModeCompat.SRC_ATOP
            )
        }
        toolbarManager.setupMenu(ImmutableList.of(ToolbarMenuItem(1, getString(R.string.add_range), 2, addIcon) { showBuilder() }))
    }

    private fun submitList() {
        // Mark the selected range in the list
        val allRanges = referenceRangeFactory.referenceRanges
        // indexOf depends on ReferenceRange equality. A selection that is not in the list gives
        // -1, and no row is marked. For example, with three ranges and the selection at index 1,
        // the rows are marked false, true, false.
        val selectedIndex = allRanges.indexOf(selectedRange)
        adapter.submitList(allRanges.mapIndexed { index: Int, referenceRange: ReferenceRange ->
            ReferenceRangeAdapterItem(
                referenceRange,
                selectedIndex == index
            )
        })
    }

    private fun userRangeLongPressed(item: ReferenceRangeAdapterItem) {
        // Prompt the user if they want to delete the range
        val builder = AlertDialog.Builder(requireContext())
        builder
            .setMessage(R.string.delete_range)
            .setPositiveButton(R.string.delete) { _, _ ->
                delete(item)
            }
            .setNegativeButton(R.string.cancel) { _, _ ->
                // Do nothing
            }

        // The item is only deleted through the positive button; dismissing or cancelling leaves
        // the stored ranges as they are.
        builder.create().show()
    }

    companion object {
        /**
         * requestCode is optional. Without it goBackWith returns early, so only callers that pass
         * one get a result or an automatic dismissal.
         */
        fun newInstance(referenceRange: ReferenceRange, requestCode: String?): ReferenceRangeFragment {
            val referenceRangeBundle = Bundle()
            // The displayable title is stored here and is later handed back to the factory in
            // onCreate.
            referenceRangeBundle.putString(REFERENCE_RANGE_TITLE_KEY, referenceRange.getDisplayableTitle())
            referenceRangeBundle.putStringArray(REFERENCE_RANGE_REFERENCES_KEY, referenceRange.referenceStringList.toTypedArray())
            requestCode?.let { referenceRangeBundle.putString(REQUEST_CODE_KEY, it) }
            val referenceRangeFragment = ReferenceRangeFragment()
            referenceRangeFragment.arguments = referenceRangeBundle
            return referenceRangeFragment
        }

        private const val REFERENCE_RANGE_TITLE_KEY = "REFERENCE_RANGE_TITLE_KEY"
        private const val REFERENCE_RANGE_REFERENCES_KEY = "REFERENCE_RANGE_REFERENCES_KEY"
        private const val REQUEST_CODE_KEY = "REQUEST_CODE_KEY"

        fun getReferenceRangeTitle(bundle: Bundle): String? {
            return bundle.getString(REFERENCE_RANGE_TITLE_KEY, null)
        }

        fun getReferenceRangeRefs(bundle: Bundle): List<String> {
            // A bundle without the array gives an empty list rather than null.
            return bundle.getStringArray(REFERENCE_RANGE_REFERENCES_KEY)?.toList() ?: listOf()
        }
    }
}
