/*
 * Shows details for one looked-up word in a dialog, loads a lexicon preview in the background, and
 * reports the user's choice back to the caller as a fragment result. newInstance stores the
 * WordData as JSON in the arguments, and onCreate parses it back into wordData, which onCreateView
 * and setupToolbar both read. onCreateView renders the word at once, then fetches key link data
 * and resource info on the IO dispatcher and switches to Main to show either the lexicon section
 * or a no-lexicon message. Menu items, the word study button and rich text links close the dialog
 * with an action result, while tapping the resource cover closes it with a key link result.
 */
package com.solvolio.workspace.textselection.wordlookup

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.WordLookupMoreTextSelectionBinding
import com.solvolio.commonlogos.wordlookup.model.WordData
import com.solvolio.commonlogos.wordlookup.presenter.KeyLinkDataFactory
import com.solvolio.commonlogos.wordlookup.view.RichTextLinkHandler
import com.solvolio.data.infrastructure.json.JsonUtility
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.digitallibrary.IResourceInfoUtility
import com.solvolio.digitallibrary.KeyLinkResultData
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class WordLookupMoreDialogFragment : Hilt_WordLookupMoreDialogFragment() {

    /**
     * Assigned in onCreate, so any read before onCreate runs throws.
     */
    private lateinit var wordData: WordData
    private val displayHelper = WordLookupDisplayHelper()
    private val keyLinkDataFactory = KeyLinkDataFactory()

    @Inject
    lateinit var libraryCatalog: ILibraryCatalog


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null parse result throws here, so the fragment must be built through newInstance,
        // which writes the JSON under WORD_DATA_KEY.
        wordData = JsonUtility.fromJson(requireArguments().getString(WORD_DATA_KEY),WordData::class.java)!!
    }

    override fun onCreateView(inflater: LayoutInflater,container: ViewGroup?,savedInstanceState: Bundle?): View {
        val binding = WordLookupMoreTextSelectionBinding.inflate(inflater, container, false)

        // Stays visible until the coroutine below hides it on the main thread.
        binding.loadingProgress.visibility = View.VISIBLE
        binding.buttonOpenBibleWordStudy.setOnClickListener {
            goBackWithAction(WordLookupAction.OPEN_WORD_STUDY)
        }

        setupToolbar(binding.wordLookupToolbar.toolbar)

        // The word itself is drawn synchronously, before the slower lexicon lookup finishes.
        displayHelper.showWordData(wordData, binding.wordDataView, inflater)

        // Tied to the view lifecycle, so the work is cancelled when the view is destroyed and the
        // Main block does not touch a dead binding.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val keyLinkResultData = keyLinkDataFactory.getKeyLinkResultData(wordData)

            // Look up the lexicon resource to show its cover and title
            val resourceInfo = libraryCatalog.getResourceInfo(keyLinkResultData.getResourceId(), ResourceFieldSet(ResourceField.RESOURCE_ID, ResourceField.VERSION, ResourceField.TITLE, ResourceField.CUSTOM_TITLE))

            withContext(Dispatchers.Main) {
                binding.loadingProgress.visibility = View.GONE

                val previewText = keyLinkResultData.getPreviewText()
                val resourceId = keyLinkResultData.getResourceId()
                // Both values must be non-empty: for example, preview text "" with a valid
                // resource id gives false, so only the no-lexicon message is shown.
                val hasLexicon = !previewText.isNullOrEmpty() && !resourceId.isNullOrEmpty()

                if (hasLexicon) {
                    binding.iconResource.setResourceAsync(resourceInfo)
                    binding.resourceTitle.text =
                        IResourceInfoUtility.getBestTitle(resourceInfo) ?: resourceInfo?.resourceId
                    binding.wordDefView.setSettings(LogosServices.getDefaultSettingsModel(requireContext().applicationContext))
                    binding.wordDefView.setOnRichTextLinkClickedListener(
                        RichTextLinkHandler(requireContext()) { goBackWithAction(null) }
                    )
                    binding.wordDefView.setRichText(previewText)
                    binding.resourceCoverAndTitle.setOnClickListener { goBackWithKeyLinkResult(keyLinkResultData) }
                } else {
                    binding.noLexiconMessage.setText(WordLookupDisplayHelper.getNoLexiconMessage())
                }

                // Applied after both branches, so exactly one of the lexicon section and the
                // no-lexicon message ends up visible.
                val visibility = if (hasLexicon) View.VISIBLE else View.GONE
                binding.divider.visibility = visibility
                binding.resourceCoverAndTitle.visibility = visibility
                binding.wordDefView.visibility = visibility
                binding.noLexiconMessage.visibility = if (hasLexicon) View.GONE else View.VISIBLE
            }
        }

        return binding.getRoot()
    }

    fun setupToolbar(toolbar: Toolbar) {
        // A null lemma selects the word lookup title; any lemma selects the word info title.
        val titleResId =
            if (wordData.lemma == null) R.string.word_lookup_word_lookup_title else R.string.word_lookup_word_info_title
        toolbar.setTitle(titleResId)

        toolbar.setNavigationOnClickListener { dismiss() }

        val menu = toolbar.menu

        // allowedActions limits the menu to the two search actions.
        displayHelper.createOptionsMenu(menu, wordData, allowedActions, requireContext())
        showIcons(menu)

        toolbar.setOnMenuItemClickListener { menuItem: MenuItem ->
            goBackWithAction(displayHelper.getWordLookupAction(menuItem))
            true
        }
    }

    /**
     * setOptionalIconsVisible is a restricted API, and the type check skips menus that are not
     * MenuBuilder, leaving their icons unchanged.
     */
    @SuppressLint("RestrictedApi")
    private fun showIcons(menu: Menu) {
        if (menu is MenuBuilder) {
            menu.setOptionalIconsVisible(true)
        }
    }

    private fun goBackWithAction(wordLookupAction: WordLookupAction?) {
        val result = Bundle()
        // The action may be null, which the caller receives when a rich text link was followed.
        result.putSerializable(WORD_LOOKUP_ACTION_KEY, wordLookupAction)
        // The request key equals the bundle key, so a listener registered for
        // WORD_LOOKUP_ACTION_KEY reads the action under that same key.
        setFragmentResult(WORD_LOOKUP_ACTION_KEY, result)
        dismiss()
    }

    private fun goBackWithKeyLinkResult(keyLinkResultData: KeyLinkResultData) {
        // bundleOf throws for value types it cannot store, so KeyLinkResultData must be a type a
        // Bundle accepts.
        val result = bundleOf(KEYLINK_RESULT_DATA_KEY to keyLinkResultData)
        setFragmentResult(KEYLINK_RESULT_DATA_KEY, result)
        dismiss()
    }

    companion object {
        private val allowedActions = arrayOf(
            WordLookupAction.SEARCH_FOR_WORD,
            WordLookupAction.SEARCH_FOR_LEMMA
        )

        private const val WORD_DATA_KEY = "wordData"
        const val WORD_LOOKUP_ACTION_KEY = "WORD_LOOKUP_ACTION"
        const val KEYLINK_RESULT_DATA_KEY = "KEYLINK_RESULT_DATA"

        /**
         * The WordData goes into the arguments as a JSON string, which keeps it in the arguments
         * when the fragment is recreated.
         */
        fun newInstance(wordData: WordData): WordLookupMoreDialogFragment {
            val bottomSheetDialogFragment = WordLookupMoreDialogFragment()

            val args = Bundle()
            args.putString(WORD_DATA_KEY, JsonUtility.toJson(wordData))
            bottomSheetDialogFragment.arguments = args

            return bottomSheetDialogFragment
        }
    }
}
