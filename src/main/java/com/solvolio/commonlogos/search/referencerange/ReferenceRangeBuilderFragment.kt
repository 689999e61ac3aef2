/*
 * Lets the user assemble a titled list of Bible references and save it as a user-defined range.
 * The list starts with one placeholder item whose reference is null, and each picker result is
 * inserted just before the last item. Long-pressing an item offers to delete it. The toolbar's
 * Done item is enabled once the list holds more than one item. Done saves the range through
 * UserReferenceRangeManager, then returns its title and reference strings as a fragment result
 * under the request code passed to newInstance.
 */
package com.solvolio.commonlogos.search.referencerange

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.common.collect.ImmutableList
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.ReferenceRangeBuilderBinding
import com.solvolio.commonlogos.versepicker.view.BibleReferencePickerDialogFragment
import com.solvolio.datatypes.IDataTypeManager
import com.solvolio.datatypes.IDataTypeReference
import com.solvolio.utility.android.ToolbarManager
import com.solvolio.utility.android.ToolbarMenuItem
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ReferenceRangeBuilderFragment : Hilt_ReferenceRangeBuilderFragment() {

    @Inject lateinit var dataTypeManager: IDataTypeManager

    private var _binding: ReferenceRangeBuilderBinding? = null
    /**
     * Throws if read before onCreateView has inflated the layout.
     */
    val binding: ReferenceRangeBuilderBinding get() = _binding!!

    private lateinit var toolbarManager: ToolbarManager
    private lateinit var adapter: ReferenceRangeBuilderAdapter
    /**
     * True only from onViewStateRestored until onDestroyView, so title text set while the view is
     * being built or restored does not touch the toolbar.
     */
    private var viewsInteractive: Boolean = false

    private val userRangeTitleTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            // Re-applies the Done rule using the current list size.
            if (viewsInteractive) updateDoneButton(adapter.currentList.size)
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = ReferenceRangeBuilderBinding.inflate(inflater, container, false)

        // Runs here rather than in onViewCreated so the toolbar menu exists before any Done
        // update, which needs toolbarManager.
        setupToolbar()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.userRangeTitle.addTextChangedListener(userRangeTitleTextWatcher)

        adapter = ReferenceRangeBuilderAdapter(
            onAddRangeSelected = {
                showPicker()
            },
            onUserReferenceLongPressed = { item ->
                referenceLongPressed(item)
            }
        ).also {
            // The list starts with just the placeholder, so its size is 1 and Done stays disabled.
            it.submitList(listOf(ReferenceRangeBuilderListItem(null)))
        }

        val layoutManager = LinearLayoutManager(context)
        val itemDecoration = DividerItemDecoration(context, layoutManager.orientation)
        binding.recycler.layoutManager = layoutManager
        binding.recycler.addItemDecoration(itemDecoration)
        binding.recycler.adapter = adapter
        binding.recycler.itemAnimator = null
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        viewsInteractive = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewsInteractive = false
    }

    /**
     * Removes the first item equal to the pressed one; equality compares only the reference, so
     * with duplicates the earliest copy goes. Example: [A, B, placeholder] minus A gives size 2,
     * which keeps Done enabled.
     */
    private fun delete(item: ReferenceRangeBuilderListItem) {
        val rangeList = mutableListOf<ReferenceRangeBuilderListItem>().apply {
            addAll(adapter.currentList)
            remove(ReferenceRangeBuilderListItem(item.dataType))
        }

        // A new list instance is submitted so the adapter sees a changed list rather than the same
        // object.
        adapter.submitList(rangeList)
        updateDoneButton(rangeList.size)
    }

    /**
     * Asks for confirmation before deleting; Cancel leaves the list unchanged.
     */
    private fun referenceLongPressed(item: ReferenceRangeBuilderListItem) {
        AlertDialog.Builder(requireContext()).apply {
            setMessage(R.string.delete_reference)
                .setPositiveButton(R.string.delete) { _, _ ->
                    delete(item)
                }
                .setNegativeButton(R.string.cancel) { _, _ -> }
        }.create().show()
    }

    private fun showPicker() {
        // This code links the picker's result to the listener registered below.
        val requestCode = "BibleReferencePickerFragmentRequest"
        val dialog = BibleReferencePickerDialogFragment.newInstance(
            getString(R.string.add_range), null, true, requestCode
        )
        dialog.show(requireActivity().supportFragmentManager, "ReferenceRangeBuilderDialog")
        // Receives the picker's chosen reference under requestCode.
        dialog.setFragmentResultListener(requestCode) { _, bundle ->
            val result = BibleReferencePickerDialogFragment.getResult(bundle)
            // A null result leaves the list untouched.
            if (result != null) {
                val newRangeList = mutableListOf<ReferenceRangeBuilderListItem>().apply {
                    addAll(adapter.currentList)
                    // lastIndex is taken before insertion, so the new item lands just before the
                    // placeholder: [A, placeholder] becomes [A, new, placeholder].
                    add(lastIndex, ReferenceRangeBuilderListItem(dataTypeManager.tryLoadReference(result)))
                }

                adapter.submitList(newRangeList)
                updateDoneButton(newRangeList.size)
            }
        }
    }

    private fun setupToolbar() {
        toolbarManager = ToolbarManager(binding.toolbar, requireActivity())
        toolbarManager.setTitle(R.string.add_range)
        // Going up closes the screen without saving anything.
        toolbarManager.showHomeAsUp(true, true, false) {
            dismiss()
        }

        // Id 1 must match the id used by enableMenuItem below and in updateDoneButton.
        val done = ToolbarMenuItem(
            id = 1,
            text = getString(R.string.done),
            showWhen = MenuItem.SHOW_AS_ACTION_ALWAYS,
            action = { goBack() }
        )

        toolbarManager.setupMenu(ImmutableList.of(done))
        // Starts disabled because the list holds only the placeholder.
        toolbarManager.enableMenuItem(1, false)
    }

    private fun updateDoneButton(rangeListSize: Int) {
        //  Enable ability to advance if more than one item in list. As last item is a placeholder
        toolbarManager.enableMenuItem(1, rangeListSize > 1)
    }

    private fun goBack() {
        // A blank or whitespace-only title becomes null.
        val title = binding.userRangeTitle.text.toString().trim().takeIf {
            it.isNotEmpty()
        }

        // Items with a null reference, such as the placeholder, are dropped.
        val references = adapter.currentList.mapNotNull { it.dataType }

        val newRange = CollectionReferenceRange(title, references, true)

        // The range is saved before the request code is checked, so it is stored even when no
        // result can be sent.
        UserReferenceRangeManager.getInstance().addOrUpdateUserDefinedReferenceRange(newRange)

        // Without a request code, this returns early: no result is set and the screen is not
        // dismissed.
        val requestCode = requireArguments().getString(KEY_REQUEST_CODE) ?: return

        val bundle = Bundle()
        // These keys are read back by getReferenceRangeTitle and getReferenceRangeRefs.
        bundle.putString(REFERENCE_RANGE_TITLE_KEY, newRange.displayableTitle)
        bundle.putStringArray(REFERENCE_RANGE_REFERENCES_KEY, newRange.referenceStringList.toTypedArray())
        setFragmentResult(requestCode, bundle)

        dismiss()
    }

    companion object {
        private const val KEY_REQUEST_CODE = "KEY_REQUEST_CODE"
        private const val REFERENCE_RANGE_TITLE_KEY = "REFERENCE_RANGE_TITLE_KEY"
        private const val REFERENCE_RANGE_REFERENCES_KEY = "REFERENCE_RANGE_REFERENCES_KEY"

        /**
         * The request code stored here is what goBack uses to deliver its result.
         */
        fun newInstance(requestCode: String): ReferenceRangeBuilderFragment {
            return ReferenceRangeBuilderFragment().apply {
                arguments = bundleOf(
                    KEY_REQUEST_CODE to requestCode
                )
            }
        }

        /**
         * Returns null when the bundle has no title.
         */
        fun getReferenceRangeTitle(bundle: Bundle): String? {
            return bundle.getString(REFERENCE_RANGE_TITLE_KEY, null)
        }

        /**
         * Returns an empty list when the bundle has no references.
         */
        fun getReferenceRangeRefs(bundle: Bundle): List<String> {
            return bundle.getStringArray(REFERENCE_RANGE_REFERENCES_KEY)?.toList() ?: emptyList()
        }
    }
}
