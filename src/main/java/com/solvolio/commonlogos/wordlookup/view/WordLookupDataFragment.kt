/*
 * Shows one word's stored properties as label/value rows and a lexicon preview beneath them, and
 * offers a bottom-sheet menu of follow-up actions. newInstance writes the word data and key-link
 * result into the arguments as JSON strings, and onCreate reads them back, so both must be set
 * before onCreateView runs. onCreateView builds the rows right away, then fills the preview or a
 * fallback message in a coroutine tied to the view. Each menu item hands a WordLookupActionInfo
 * built by createActionInfo to the externally assigned presenter.
 */
package com.solvolio.commonlogos.wordlookup.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.ProductConfiguration
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.DebouncedOnClickListener
import com.solvolio.commonlogos.view.LogosRichTextView
import com.solvolio.commonlogos.wordlookup.model.WordData
import com.solvolio.commonlogos.wordlookup.presenter.WordLookupPresenter
import com.solvolio.core.android.network.ConnectivityUtility
import com.solvolio.core.utility.product.ProductConfigurationGuide
import com.solvolio.data.infrastructure.json.JsonUtility
import com.solvolio.digitallibrary.KeyLinkResultData
import com.solvolio.digitallibrary.utility.LibraryCatalogUtility
import com.solvolio.richtext.RichText
import com.solvolio.richtext.RichTextToSpannedSettings
import com.solvolio.utility.FontUtility
import com.solvolio.utility.ResourceDisplayServices
import com.solvolio.utility.view.bottomsheet.LansavioBottomSheetDialog
import com.solvolio.utility.view.bottomsheet.LansavioBottomSheetItem
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.launch

/**
 * Fulfils IPositionHelper through the lateinit positionHelper, which must be assigned before
 * anything reads it, or Kotlin throws UninitializedPropertyAccessException.
 */
class WordLookupDataFragment : Fragment(), WordLookupResultsPagerAdapter.IPositionHelper {
    private var wordData: WordData? = null
    private var keyLinkData: KeyLinkResultData? = null
    /**
     * Set from outside; every menu action calls it with a safe call, so a tap does nothing while
     * it is null.
     */
    var presenter: WordLookupPresenter? = null
    private var defaultWord: String? = null
    override lateinit var positionHelper: PositionHelper

    companion object {
        /**
         * Both objects are stored as JSON strings so the fragment can rebuild them from its
         * arguments when it is recreated; defaultWord is stored as given and may be null.
         */
        fun newInstance(wordData: WordData, keyLinkResultData: KeyLinkResultData, defaultWord: String?): WordLookupDataFragment {
            val wordLookupDataFragment = WordLookupDataFragment()
            val args = Bundle()
            args.putString("wordData", JsonUtility.toJson(wordData))
            args.putString("keyLinkData", JsonUtility.toJson(keyLinkResultData))
            args.putString("defaultWord", defaultWord)
            wordLookupDataFragment.arguments = args
            return wordLookupDataFragment
        }

        /**
         * Fetched once when the companion is first used and shared by every instance; only
         * canStudy reads it.
         */
        private val productConfiguration: ProductConfiguration = CommonLogosServices.getProductConfiguration()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was created without newInstance.
        wordData = JsonUtility.fromJson(requireArguments().getString("wordData"), WordData::class.java)
        keyLinkData = JsonUtility.fromJson(requireArguments().getString("keyLinkData"), KeyLinkResultData::class.java)
        defaultWord = requireArguments().getString("defaultWord")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_word_lookup_page, container, false) as ViewGroup
        val wordData = this.wordData
        val wordProperties = wordData?.wordProperties
        // If either is null, no rows are added and the lexicon views keep their layout defaults;
        // only the menu button is wired.
        if (wordData != null && wordProperties != null) {
            val wordDataView: ViewGroup = view.findViewById(R.id.word_data_view)
            val text = wordData.text
            // The surface text fills a "Text" row only when text is null; a non-null text adds no
            // row here.
            if (text == null) {
                val surfaceText = wordData.studySurfaceText
                if (surfaceText != null) {
                    showPropertyValue(inflater, wordDataView, "Text", surfaceText)
                }
            }
            for (wordProperty in wordProperties) {
                val propertyName = wordProperty.property
                if ("language".equals(propertyName, ignoreCase = true)) {
                    continue // Don't show word data with name "language"
                }
                val settings = RichTextToSpannedSettings()
                // This is an exact, case-sensitive match, unlike the "language" check above.
                if (propertyName == "MSS" || propertyName == "Lemma") {
                    settings.defaultFontFamily = "Sirba" // Some properties in a word context want to force their default font to be Sirba
                }
                // The serializer comes from a Hilt entry point on the application context, and the
                // spanned result is passed through FontUtility before it is shown.
                val propertyValue = FontUtility.renderWithBestFonts(RichText.fromRichTextChildren(wordProperty.value, EntryPointAccessors.fromApplication(wordDataView.context.applicationContext, ResourceDisplayServices::class.java).resourceRichTextSerializer(), settings, null))
                showPropertyValue(inflater, wordDataView, propertyName, propertyValue)
            }

            val resourceTitleView: TextView = view.findViewById(R.id.resource_title)
            @Suppress("SpellCheckingInspection")
            val wordDefView: LogosRichTextView = view.findViewById(R.id.word_def_view)
            val noLexiconMessage: TextView = view.findViewById(R.id.no_lexicon_message)

            // The coroutine is cancelled with the fragment's view, so it never touches views from
            // a destroyed layout.
            viewLifecycleOwner.lifecycleScope.launch {
                // A preview needs both previewText and resourceId; the message shown instead
                // depends on connectivity at this moment.
                if (keyLinkData?.previewText == null || keyLinkData?.resourceId == null) {
                    // No resource or no preview text
                    if (ConnectivityUtility.isConnected()) {
                        noLexiconMessage.setText(R.string.word_lookup_no_data)
                    }
                    else {
                        noLexiconMessage.setText(R.string.word_lookup_no_lexicon_message)
                    }

                    resourceTitleView.visibility = View.GONE
                    wordDefView.visibility = View.GONE
                    noLexiconMessage.visibility = View.VISIBLE
                    return@launch
                }
                val abbreviatedResourceTitle = LibraryCatalogUtility.getAbbreviatedResourceTitle(keyLinkData!!.resourceId!!)
                resourceTitleView.text = abbreviatedResourceTitle
                wordDefView.setSettings(LogosServices.getDefaultSettingsModel(requireContext().applicationContext))
                // Tapping a link in the preview dismisses the whole lookup, which requires the
                // parent fragment to be a WordLookupFragment or the cast throws.
                wordDefView.setOnRichTextLinkClickedListener(RichTextLinkHandler(requireContext()) {
                    (parentFragment as WordLookupFragment).dismissWordLookup()
                })
                wordDefView.setRichText(keyLinkData!!.previewText)
                // Each branch sets all three visibilities, so either state fully replaces whatever
                // the layout showed before.
                resourceTitleView.visibility = View.VISIBLE
                wordDefView.visibility = View.VISIBLE
                noLexiconMessage.visibility = View.GONE
            }
        }

        val kebab: ImageView = view.findViewById(R.id.kebab)
        kebab.setOnClickListener(DebouncedOnClickListener { showMenu() })
        return view
    }

    /**
     * A null name or value adds no row. Because inflate attaches the row to the container, the new
     * row is read back as its last child. The row layout must have a LinearLayout root holding the
     * key TextView at index 0 and the value TextView at index 1.
     */
    private fun showPropertyValue(inflater: LayoutInflater, view: ViewGroup, propertyName: String?, propertyValue: CharSequence?) {
        if (propertyName == null || propertyValue == null) {
            return
        }
        inflater.inflate(R.layout.word_data_item, view, true)
        val linearLayout = view.getChildAt(view.childCount - 1) as LinearLayout
        val keyView = linearLayout.getChildAt(0) as TextView
        val valueView = linearLayout.getChildAt(1) as TextView
        keyView.text = propertyName
        valueView.text = propertyValue
    }

    /**
     * Search and "prefer word info" are always listed. Look-up also needs a key-link result, which
     * createActionInfo sets only when a word study key exists. Word study appears only when
     * canStudy passes.
     */
    private fun showMenu() {
        val items: MutableList<LansavioBottomSheetItem> = ArrayList()
        val wordLookupActionInfo = createActionInfo()
        val keyLinkResultData = wordLookupActionInfo.keyLinkResult

        if (canLookup() && keyLinkResultData != null) {
            items.add(LansavioBottomSheetItem(R.string.word_lookup_look_up_word) { presenter?.onLookup(keyLinkResultData) })
        }
        items.add(LansavioBottomSheetItem(R.string.word_lookup_search_for_word) { presenter?.onSearch(wordLookupActionInfo) })
        if (canStudy()) {
            items.add(LansavioBottomSheetItem(R.string.word_lookup_open_word_study) { presenter?.onWordStudy(wordLookupActionInfo) })
        }
        items.add(LansavioBottomSheetItem(R.string.word_lookup_prefer_word_info) { presenter?.preferFactbook(false) })
        // The sheet's title prefers the key's surface text and falls back to the chosen lookup
        // word.
        val description = wordLookupActionInfo.lookupWordSurfaceText ?: wordLookupActionInfo.lookupWord
        LansavioBottomSheetDialog(requireContext(), items, description).show()
    }

    /**
     * Word priority is: non-blank text, then defaultWord, then the key's surface text. For
     * example, with defaultWord "a", text "  " and key surface text "b", the word stays "a". With
     * text "c", it becomes "c".
     */
    private fun createActionInfo(): WordLookupActionInfo {
        val wordLookupActionInfo = WordLookupActionInfo()
        var word: CharSequence? = defaultWord
        val wordData = this.wordData
        if (wordData != null) {
            val wordStudySurfaceText = wordData.text
            if (wordStudySurfaceText != null && !wordStudySurfaceText.isBlank()) {
                word = wordData.text
            }
            val wordStudyKey = wordData.wordStudyKey
            if (wordStudyKey != null) {
                // The key's surface text is used only when neither text nor defaultWord supplied a
                // word.
                word = word ?: wordStudyKey.surfaceText
                wordLookupActionInfo.lookupWordLemma = wordStudyKey.lemma
                wordLookupActionInfo.lookupWordNumber = wordStudyKey.wordNumber
                wordLookupActionInfo.lookupWordSurfaceText = wordStudyKey.surfaceText
                wordLookupActionInfo.keyLinkResult = keyLinkData
            }
        }
        // If no source gave a word, Kotlin's toString on null stores the string "null".
        wordLookupActionInfo.lookupWord = word.toString()
        return wordLookupActionInfo
    }

    private fun canLookup(): Boolean {
        // A resourceId that is null or "" yields false.
        return keyLinkData != null && !keyLinkData!!.resourceId.isNullOrEmpty()
    }

    private fun canStudy(): Boolean {
        // All three must hold: a study key or default word exists, the device is online now, and
        // the product configuration includes the BIBLE_WORD_STUDY guide.
        return (wordData?.wordStudyKey != null || defaultWord != null) &&
                ConnectivityUtility.isConnected() &&
                productConfiguration.guides.contains(ProductConfigurationGuide.BIBLE_WORD_STUDY)
    }

}
