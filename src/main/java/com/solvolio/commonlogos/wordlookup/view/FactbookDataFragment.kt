/*
 * Shows one factbook result as a page: icon, title and subtitle, an optional description and key
 * article rendered as rich text, and buttons plus an overflow menu that pass the result's report
 * id, title or lookup text to the presenter. newInstance puts the FactbookData into the arguments.
 * onCreate reads it back, and onCreateView and showMenu then use it. Rich-text link clicks go
 * through RichTextLinkHandler, which first closes the hosting word lookup.
 */
package com.solvolio.commonlogos.wordlookup.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.DebouncedOnClickListener
import com.solvolio.commonlogos.databinding.FragmentWordLookupFactbookPageBinding
import com.solvolio.commonlogos.wordlookup.model.FactbookData
import com.solvolio.commonlogos.wordlookup.presenter.WordLookupPresenter
import com.solvolio.core.android.bundle.getParcelableCompat
import com.solvolio.utility.view.bottomsheet.LansavioBottomSheetDialog
import com.solvolio.utility.view.bottomsheet.LansavioBottomSheetItem
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class FactbookDataFragment : Hilt_FactbookDataFragment(),
    WordLookupResultsPagerAdapter.IPositionHelper {

    /**
     * Set in onCreate, which runs before onCreateView, so the view code and menu actions can read
     * it.
     */
    private lateinit var factbookData: FactbookData
    /**
     * As a lateinit property it must be assigned before it is read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var positionHelper: PositionHelper

    //This fragment is hosted in a nested fragment. Use parentFragment to get the WordLookupFragment
    var presenter: WordLookupPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws when no arguments were set, and the !! throws when the key is
        // missing, so the fragment must be built with newInstance.
        factbookData = requireArguments().getParcelableCompat(FACTBOOK_DATA_KEY, FactbookData::class.java)!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // container!! requires a parent view group; attachToParent is false because the fragment
        // manager adds the returned root itself.
        val binding = FragmentWordLookupFactbookPageBinding.inflate(inflater, container!!, false)
        binding.articleIcon.setImageResource(factbookData.iconId)
        binding.articleTitle.text = factbookData.title
        binding.articleSubtitle.text = factbookData.subtitle

        val settings = LogosServices.getDefaultSettingsModel(requireContext().applicationContext)
        binding.description.setRichText(factbookData.description)
        binding.description.setSettings(settings)
        // Hidden for a null or empty description, whereas the key article below is shown whenever
        // it is non-null, even if its rich text is empty.
        binding.description.isVisible =
            !factbookData.description.isNullOrEmpty()

        val hasKeyArticle = factbookData.keyArticle != null
        binding.keyArticle.setRichText(factbookData.keyArticle?.richText)
        binding.keyArticle.setSettings(settings)
        binding.keyArticle.isVisible = hasKeyArticle
        binding.keyArticleTitle.isVisible = hasKeyArticle
        // One handler serves both rich-text views; its callback casts parentFragment, so this page
        // must be hosted directly by a WordLookupFragment.
        val linkHandler = RichTextLinkHandler(requireContext(), onLinkHandled = {
            (parentFragment as WordLookupFragment).dismissWordLookup()
        })
        binding.description.setOnRichTextLinkClickedListener(linkHandler)
        binding.keyArticle.setOnRichTextLinkClickedListener(linkHandler)

        // Every presenter call here uses ?., so while presenter is null the buttons and menu items
        // do nothing.
        binding.openFactbookPage.setOnClickListener {
            presenter?.onFactbook(factbookData.reportId)
        }

        binding.showAllEntries.text =
            getString(R.string.word_lookup_show_all_entries_for, factbookData.lookupText)
        binding.showAllEntries.setOnClickListener {
            presenter?.onFactbookDisambiguationPage(factbookData.lookupText)
        }

        binding.kebab.setOnClickListener(DebouncedOnClickListener {
            showMenu()
        })

        return binding.root
    }

    private fun showMenu() {
        // Launching in the view lifecycle scope ties the dialog work to this fragment's view, so
        // it is cancelled if the view is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            // Two items repeat the page buttons; the search item uses the title rather than the
            // lookup text.
            val items = listOf(
                LansavioBottomSheetItem(
                    itemTitle = R.string.word_lookup_open_factbook,
                    onClickAction = {
                        presenter?.onFactbook(factbookData.reportId)
                    }),
                LansavioBottomSheetItem(
                    itemTitle = R.string.word_lookup_search_for_word,
                    onClickAction = {
                        presenter?.onSearch(WordLookupActionInfo(factbookData.title))
                    }),
                LansavioBottomSheetItem(
                    itemTitle = R.string.word_lookup_show_all_entries_for_word,
                    onClickAction = {
                        presenter?.onFactbookDisambiguationPage(factbookData.lookupText)
                    }),
                LansavioBottomSheetItem(
                    itemTitle = R.string.word_lookup_prefer_factbook,
                    onClickAction = {
                        presenter?.preferFactbook(true)
                    })
            )

            LansavioBottomSheetDialog(requireContext(), items, factbookData.title)
                .show()
        }
    }

    companion object {
        private const val FACTBOOK_DATA_KEY = "factbookData"

        /**
         * Keeping the data in the arguments bundle lets the system recreate the fragment with the
         * same data, which onCreate then reads.
         */
        fun newInstance(factbookData: FactbookData): FactbookDataFragment {
            val fragment = FactbookDataFragment()
            val args = Bundle()
            args.putParcelable(FACTBOOK_DATA_KEY, factbookData)
            fragment.arguments = args
            return fragment
        }
    }
}
