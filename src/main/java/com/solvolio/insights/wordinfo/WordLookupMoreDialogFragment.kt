/*
 * Shows a dialog with more detail about a looked-up word and hands the user's choice back to the
 * fragment that opened it through fragment results. The word arrives as JSON in the arguments set
 * by newInstance and is decoded in onCreate, so it exists before onCreateView and setupToolbar
 * read it. The view shows the word data at once, then loads key-link preview text and resource
 * info off the main thread and returns to it to show either a definition or a no-lexicon message.
 * Every exit path, whether a menu item, the study button, a link or the resource header, posts a
 * result and then dismisses.
 */
package com.solvolio.insights.wordinfo

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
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
import com.solvolio.insights.wordinfo.models.WordLookupAction
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class WordLookupMoreDialogFragment : Hilt_WordLookupMoreDialogFragment() {

    private val keyLinkDataFactory = KeyLinkDataFactory()

    private lateinit var wordData: WordData

    @Inject
    lateinit var libraryCatalog: ILibraryCatalog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! makes a missing or undecodable argument fail as soon as the fragment is created;
        // newInstance is the path that supplies this key.
        wordData = JsonUtility.fromJson(requireArguments().getString("wordData"), WordData::class.java)!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = WordLookupMoreTextSelectionBinding.inflate(inflater, container, false)
        // The spinner stays visible until the background load below finishes and hides it on the
        // main thread.
        val loadingProgress = binding.loadingProgress.also { it.visibility = View.VISIBLE }

        binding.buttonOpenBibleWordStudy.setOnClickListener { goBackWithAction(WordLookupAction.OPEN_WORD_STUDY) }

        // Setup Toolbar
        val toolbar = binding.wordLookupToolbar.toolbar
        setupToolbar(toolbar)

        // Word Data
        WordLookupDisplayHelper.showWordData(wordData, binding.wordDataView, inflater)

        // KeyLink Data
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // This runs on Dispatchers.IO inside the view lifecycle scope, so the work is
            // cancelled when the view is destroyed and the binding is not touched afterwards.
            val keyLinkResultData = keyLinkDataFactory.getKeyLinkResultData(null, wordData)
            // Only the id, version, title and custom title fields are requested, and these feed
            // the icon and title shown below.
            val resourceInfo = libraryCatalog.getResourceInfo(
                keyLinkResultData.resourceId,
                ResourceFieldSet(
                    ResourceField.RESOURCE_ID,
                    ResourceField.VERSION,
                    ResourceField.TITLE,
                    ResourceField.CUSTOM_TITLE
                )
            )
            withContext(Dispatchers.Main) {
                loadingProgress.visibility = View.GONE
                // The definition is shown only when both the preview text and the resource id are
                // non-empty; text with a null id still gives the no-lexicon message.
                val showWordDefinitionData = keyLinkResultData.previewText.isNullOrEmpty()
                    .not() && keyLinkResultData.resourceId.isNullOrEmpty()
                    .not()
                if (showWordDefinitionData) {
                    binding.iconResource.setResourceAsync(resourceInfo)
                    // Falls back to the resource id when no best title is found; if both are null
                    // the title is set to null.
                    binding.resourceTitle.text =
                        IResourceInfoUtility.getBestTitle(resourceInfo) ?: resourceInfo?.resourceId

                    binding.wordDefView.setSettings(LogosServices.getDefaultSettingsModel(requireContext().applicationContext))

                    // The callback given to the handler posts a null action result and dismisses
                    // the dialog.
                    binding.wordDefView.setOnRichTextLinkClickedListener(
                        RichTextLinkHandler(requireContext()) { goBackWithAction(null) }
                    )
                    binding.wordDefView.setRichText(keyLinkResultData.previewText)
                    binding.resourceCoverAndTitle.setOnClickListener { goBackWithKeyLinkResult(keyLinkResultData) }
                } else {
                    binding.noLexiconMessage.setText(WordLookupDisplayHelper.getNoLexiconMessage())
                }
                // These visibility updates run after either branch, so the definition group and
                // the no-lexicon message are never shown together.
                binding.divider.isVisible = showWordDefinitionData
                binding.resourceCoverAndTitle.isVisible = showWordDefinitionData
                binding.wordDefView.isVisible = showWordDefinitionData
                binding.noLexiconMessage.isVisible = showWordDefinitionData.not()
            }
        }

        return binding.root
    }

    fun setupToolbar(toolbar: Toolbar) {
        // The toolbar title depends only on whether the word has a lemma.
        val titleString = if (wordData.lemma != null) {
            R.string.word_lookup_word_info_title
        } else {
            R.string.word_lookup_word_lookup_title
        }
        toolbar.setTitle(titleString)
        toolbar.setNavigationOnClickListener { dismiss() }

        val menu = toolbar.menu
        // The menu is limited to allowedActions, so only the two search actions can appear.
        WordLookupDisplayHelper.createOptionsMenu(menu, wordData, allowedActions, requireContext())
        showIcons(menu) //to show optional icons
        // Each menu item is mapped to an action and returned to the caller; returning true marks
        // the click as handled.
        toolbar.setOnMenuItemClickListener {
            goBackWithAction(WordLookupDisplayHelper.getWordLookupAction(it))
            true
        }
    }

    /**
     * MenuBuilder is a restricted API, hence the lint suppression; the as? cast makes this do
     * nothing when the menu is not a MenuBuilder.
     */
    @SuppressLint("RestrictedApi")
    private fun showIcons(menu: Menu) {
        (menu as? MenuBuilder)?.setOptionalIconsVisible(true)
    }

    private fun goBackWithAction(wordLookupAction: WordLookupAction?) {
        // The request key and the bundle key are the same string, so the listener must be
        // registered under WORD_LOOKUP_ACTION; a null action is stored as null.
        setFragmentResult("WORD_LOOKUP_ACTION", Bundle().apply { putSerializable("WORD_LOOKUP_ACTION", wordLookupAction) })
        dismiss()
    }

    private fun goBackWithKeyLinkResult(keylinkResultData: KeyLinkResultData) {
        // A separate request key lets the caller tell a resource tap apart from an action result.
        setFragmentResult("KEYLINK_RESULT_DATA", bundleOf("KEYLINK_RESULT_DATA" to keylinkResultData))
        dismiss()
    }

    companion object {

        private val allowedActions = arrayOf(
            WordLookupAction.SEARCH_FOR_WORD,
            WordLookupAction.SEARCH_FOR_LEMMA
        )

        fun newInstance(wordData: WordData): WordLookupMoreDialogFragment {
            val moreDialog = WordLookupMoreDialogFragment()
            moreDialog.arguments = Bundle().apply {
                // The word is stored as a JSON string so onCreate can rebuild it from the
                // arguments, including after the fragment is recreated.
                putString("wordData", JsonUtility.toJson(wordData))
            }

            return moreDialog
        }
    }
}
