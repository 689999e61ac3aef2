/*
 * Presents a dialog that lists the smart and precise search modes and reports the one the user
 * taps back to the caller through the fragment result API. newInstance stores the current mode's
 * string value and an optional request key in the arguments. onCreateView reads the mode back to
 * mark it in the list. goBackWith posts the chosen value under the request key and closes the
 * dialog. Callers read the value from the result bundle with getResult and must map the string
 * back to a SearchMode themselves.
 */
package com.solvolio.commonlogos.search.searchkind.searchmode

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvolio.utility.view.LargeDialogFragmentBase
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.SearchModeFragmentBinding
import com.solvolio.commonlogos.search.model.settings.SearchMode

class SearchModeFragment : LargeDialogFragmentBase() {

    companion object {
        private const val SEARCH_MODE_KEY = "SEARCH_MODE_KEY"
        private const val REQUEST_CODE_KEY = "REQUEST_CODE_KEY"

        /**
         * When requestCode is null, no key is stored. A later tap on a mode then posts no result
         * and leaves the dialog open, and only the toolbar navigation or a cancel closes it.
         */
        fun newInstance(selectedMode: SearchMode, requestCode: String?): SearchModeFragment {
            return SearchModeFragment().apply {
                arguments = Bundle().apply { putString(SEARCH_MODE_KEY, selectedMode.value) }.also {
                    requestCode?.let { _ -> it.putString(REQUEST_CODE_KEY, requestCode) }
                }
            }
        }

        /**
         * Returns the raw mode string from a bundle posted by goBackWith, or null if that key is
         * absent.
         */
        fun getResult(bundle: Bundle): String? {
            return bundle.getString(SEARCH_MODE_KEY)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = SearchModeFragmentBinding.inflate(inflater, container, false)

        (binding.standardToolbar.toolbar).let { toolbar ->
            setupToolbar(toolbar)
        }

        // If the mode key is absent or SearchMode.from returns null, SMART is marked as selected.
        val selectedMode = requireArguments().getString(SEARCH_MODE_KEY)?.let { SearchMode.from(it) } ?: SearchMode.SMART

        val adapter = SearchModeAdapter(selectedMode) { searchMode: SearchMode ->
            goBackWith(searchMode)
        }
        // The list is always these two modes in this order, smart first and then precise.
        adapter.submitList(mutableListOf(SearchMode.SMART, SearchMode.PRECISE))

        binding.recycler.layoutManager = LinearLayoutManager(context)
        binding.recycler.adapter = adapter
        binding.recycler.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

        return binding.root
    }

    /**
     * Cancelling the dialog also dismisses it without posting a result, so the caller's mode stays
     * as it was.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        dismiss()
    }

    private fun setupToolbar(toolbar: Toolbar) {
        toolbar.title = resources.getString(R.string.search_mode)
        toolbar.setNavigationOnClickListener { dismiss() }
    }

    private fun goBackWith(selectedMode: SearchMode) {
        val requestCode = requireArguments().getString(REQUEST_CODE_KEY)
        requestCode?.let {
            // The result bundle uses the same SEARCH_MODE_KEY that getResult reads.
            val args = Bundle().apply { putString(SEARCH_MODE_KEY, selectedMode.value) }
            setFragmentResult(requestCode, args)
            dismiss()
        }
    }
}
