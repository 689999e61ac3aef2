/*
 * A dismissible dialog for picking a search mode. newInstance packs the current mode, an optional
 * free-use subtitle option and an optional request key into the arguments. onCreateView reads them
 * back to build the list. A tap publishes the chosen mode's value under the request key through
 * the fragment result API and then dismisses. getResult reads that value back out of the result
 * bundle.
 */
package com.solvolio.commonlogos.search.searchmode

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.SearchModeFragmentBinding
import com.solvolio.commonlogos.search.model.settings.SearchMode
import com.solvolio.data.accounts.license.ILicenseManager
import com.solvolio.data.ai.usage.IAiCreditsRepository
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SearchModeFragment : Hilt_SearchModeFragment() {
    @Inject
    lateinit var aiCreditsRepository: IAiCreditsRepository

    @Inject
    lateinit var licenseManager: ILicenseManager

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = SearchModeFragmentBinding.inflate(inflater, container, false)
        setupToolbar(binding.toolbar)

        val args = requireArguments()
        // If the mode argument is absent, the dialog treats Semantic as the current mode.
        val mode = args.getString(SEARCH_MODE_KEY)?.let { SearchMode.from(it) } ?: SearchMode.SEMANTIC
        val freeUseSubtitleOption =
            args.getString(FREE_USE_SUBTITLE_OPTION)?.let { FreeUseSubtitleOption.valueOf(it) }
        val adapter = SearchModeAdapter(
                itemSelected = { searchMode -> goBackWith(searchMode) },
                selectedMode = mode,
                freeUseSubtitleOption = freeUseSubtitleOption,
            )
        // When a free-use option is given, Lexical is listed first and Semantic second. Otherwise
        // Semantic comes first.
        if (freeUseSubtitleOption == null) {
            adapter.submitList(mutableListOf(SearchMode.SEMANTIC, SearchMode.LEXICAL))
        } else {
            adapter.submitList(mutableListOf(SearchMode.LEXICAL, SearchMode.SEMANTIC))
        }
        binding.recycler.layoutManager = LinearLayoutManager(context)
        binding.recycler.adapter = adapter
        binding.recycler.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

        return binding.root
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Cancelling, for example with back, dismisses without publishing any result.
        dismiss()
    }

    private fun setupToolbar(toolbar: Toolbar) {
        toolbar.title = resources.getString(R.string.search_mode)
        toolbar.setNavigationOnClickListener { dismiss() }
    }

    private fun goBackWith(selectedMode: SearchMode) {
        // With no request key there is nowhere to publish, so the tap returns early and the dialog
        // stays open.
        val requestKey = requireArguments().getString(REQUEST_CODE_KEY) ?: return
        setFragmentResult(
            requestKey,
            bundleOf(SEARCH_MODE_KEY to selectedMode.value),
        )
        dismiss()
    }

    companion object {
        private const val SEARCH_MODE_KEY = "SEARCH_MODE_KEY"
        private const val FREE_USE_SUBTITLE_OPTION = "FREE_USE_SUBTITLE_OPTION"
        private const val REQUEST_CODE_KEY = "REQUEST_CODE_KEY"
        fun newInstance(
            selectedMode: SearchMode,
            freeUseSubtitleOption: FreeUseSubtitleOption?,
            requestCode: String?
        ): SearchModeFragment {
            return SearchModeFragment().apply {
                arguments = bundleOf(SEARCH_MODE_KEY to selectedMode.value).apply {
                    // Optional arguments are written only when non-null, so the null checks in
                    // onCreateView and goBackWith decide the defaults.
                    freeUseSubtitleOption?.let { putString(FREE_USE_SUBTITLE_OPTION, it.name) }
                    requestCode?.let { putString(REQUEST_CODE_KEY, it) }
                }
            }
        }

        /**
         * Returns the raw mode value string, or null when the bundle has no such key.
         */
        fun getResult(bundle: Bundle) = bundle.getString(SEARCH_MODE_KEY)
    }
}
