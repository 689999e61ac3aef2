/*
 * Shows a preview of a factbook entry described by the arguments that newInstance packs, and
 * reports what the user chose back to the caller. onCreate builds a presenter from those
 * arguments; onViewCreated then fills the header, description and toolbar from the presenter's
 * plain values, starts fetching the key article, and collects the loading and key article flows
 * into the views. Every user action ends in goBackWithResult, which posts a fragment result under
 * the key that onResult listens on and then closes the preview. The fragment must be created
 * through newInstance, because onCreate requires the arguments bundle.
 */
package com.solvolio.factbook

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.FragmentFactbookPreviewBinding
import com.solvolio.commonlogos.reports.ReportsHelper
import com.solvolio.commonlogos.wordlookup.view.RichTextLinkHandler
import com.solvolio.digitallibrary.LicenseManager
import com.solvolio.digitallibrary.ResourceDisplaySettingsBuilder
import com.solvolio.digitallibrary.ResourceUrlUtility
import com.solvolio.utility.StringUtility
import com.solvolio.utility.android.ContextUtility
import com.solvolio.workspace.textselection.factbook.models.FactbookPreview
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class FactbookPreviewFragment:
    Hilt_FactbookPreviewFragment()
{
    /**
     * Set in onCreate; onViewCreated and setupToolbar read it, which relies on onCreate having run
     * first.
     */
    private lateinit var presenter: FactbookPreviewPresenter

    @Inject
    lateinit var presenterFactory: FactbookPreviewPresenter.Factory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment was not created through newInstance or the bundle lacks the args,
        // because of the non-null assertion.
        val args = requireArguments().getParcelable<FactbookPreviewArgs>("FACTBOOK_ARGS")!!
        presenter = presenterFactory.create(args)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_factbook_preview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val owner = viewLifecycleOwner
        // The fetch runs in the view lifecycle scope, so it is cancelled when the view is
        // destroyed and started again if the view is recreated.
        owner.lifecycleScope.launch {
            presenter.fetchKeyArticle()
        }
        val binding = FragmentFactbookPreviewBinding.bind(view)
        val minimumState = Lifecycle.State.STARTED
        owner.lifecycleScope.launch {
            // flowWithLifecycle pauses collection below STARTED and resumes it when the view is
            // started again; collectLatest cancels an unfinished update when a newer value
            // arrives.
            presenter.isLoading
                .flowWithLifecycle(owner.lifecycle, minimumState)
                .collectLatest { isLoading ->
                    binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
                }
        }
        owner.lifecycleScope.launch {
            presenter.keyArticle
                .flowWithLifecycle(owner.lifecycle, minimumState)
                .collectLatest { keyArticle ->
                    binding.keyArticle.setRichText(keyArticle?.richText)
                    // A null key article hides the article text and the divider together.
                    binding.keyArticle.isVisible = keyArticle != null
                    binding.divider.isVisible = keyArticle != null
                    binding.titleResource.text = keyArticle?.resourceTitle
                    binding.titleResource.isVisible = keyArticle?.resourceTitle != null
                    // The cover URL exists only when the article has a resource id; an article
                    // with a resource title but no id shows the title and hides the icon.
                    val sourceImageUrl = keyArticle?.resourceId?.let { ResourceUrlUtility.getCoverImageUrl(it) }
                    binding.iconResource.isVisible = sourceImageUrl != null
                    if (sourceImageUrl != null) {
                        Glide.with(binding.iconResource.context)
                            .load(sourceImageUrl)
                            .placeholder(ContextUtility.obtainStyledDrawable(
                                this@FactbookPreviewFragment.context, R.attr.coverImagePlaceholder))
                            .into(binding.iconResource)
                    }
                }
        }
        val context = view.context
        // Falls back to the factbook drawable when the helper returns no icon for the presenter's
        // icon name.
        val iconId =
            ReportsHelper.getSuggestionKindIcon(presenter.iconName, context) ?: R.drawable.ic_factbook
        binding.icon.setImageResource(iconId)
        binding.title.text = presenter.title
        // A null or blank value hides the view rather than leaving an empty line; the subtitle and
        // description below follow the same rule.
        binding.title.isVisible = presenter.title.isNullOrBlank() == false
        binding.subtitle.text = presenter.subtitle
        binding.subtitle.isVisible = presenter.subtitle.isNullOrBlank() == false
        binding.description.setRichText(presenter.description)
        binding.description.isVisible = presenter.description.isNullOrBlank() == false
        // One handler serves both rich text views, so a link clicked in either one closes the
        // preview with LINK_CLICKED.
        val richTextLinkHandler = RichTextLinkHandler(context) {
            goBackWithResult(FactbookPreviewResult.LINK_CLICKED)
        }
        binding.description.setOnRichTextLinkClickedListener(richTextLinkHandler)
        binding.keyArticle.setOnRichTextLinkClickedListener(richTextLinkHandler)
        // Both rich text views share one settings object with text scaled to 0.55.
        val settings = ResourceDisplaySettingsBuilder(context.applicationContext)
            .setTextScaling(0.55f)
            .build()
        binding.description.setSettings(settings)
        binding.keyArticle.setSettings(settings)
        val buttonTextRes =
            if (LicenseManager.getInstance().isGuidebookEnabled) R.string.open_in_guidebook
            else R.string.open_in_factbook
        binding.buttonOpenFactbook.setText(buttonTextRes)
        binding.buttonOpenFactbook.setOnClickListener {
            goBackWithResult(FactbookPreviewResult.SHOW_MORE)
        }
        setupToolbar(binding.toolbar)
    }

    /**
     * Registers the action on the fragment manager that holds this fragment, tied to this
     * fragment's lifecycle, under the same key that goBackWithResult posts to.
     */
    fun onResult(action: (FactbookPreviewResult) -> Unit) {
        setFragmentResultListener("FACTBOOK_PREVIEW_RESULT") { _, bundle ->
            val result = bundle.getParcelable<FactbookPreviewResult>("FACTBOOK_PREVIEW_RESULT")!!
            action(result)
        }
    }

    private fun goBackWithResult(result: FactbookPreviewResult) {
        // The result is posted before dismiss, so the listener registered through onResult
        // receives it.
        setFragmentResult(
            "FACTBOOK_PREVIEW_RESULT",
            bundleOf("FACTBOOK_PREVIEW_RESULT" to result))
        dismiss()
    }

    private fun setupToolbar(toolbar: Toolbar) {
        toolbar.apply {
            setNavigationOnClickListener {
                dismiss()
            }
            setTitle(
                if (LicenseManager.getInstance().isGuidebookEnabled) R.string.guidebook_preview
                else R.string.factbook_preview)

            // Search library
            val sanitizedSelection = StringUtility.trimSafePunctuation(presenter.title)
            // The menu title embeds the presenter title with its surrounding punctuation trimmed.
            menu.findItem(R.id.action_search_library).title =
                getString(R.string.text_selection_search_for_word, sanitizedSelection)

            // Open in Factbook
            val factbook = menu.findItem(R.id.action_open_factbook)
            val resIdIcon = if (LicenseManager.getInstance().isGuidebookEnabled) R.drawable.ic_factbook
                else R.drawable.ic_factbook
            val resIdString = if (LicenseManager.getInstance().isGuidebookEnabled) R.string.word_lookup_open_guidebook
                else R.string.word_lookup_open_factbook
            factbook.setIcon(resIdIcon)
            factbook.title = getString(resIdString)
            factbook.isVisible = false

            // The listener returns true for every item, including ids it does not handle, so the
            // click is always reported as consumed.
            setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    R.id.action_search_inline ->
                        goBackWithResult(FactbookPreviewResult.SEARCH_INLINE)
                    R.id.action_search_library ->
                        goBackWithResult(FactbookPreviewResult.SEARCH_LIBRARY)
                    R.id.action_open_factbook ->
                        goBackWithResult(FactbookPreviewResult.SHOW_MORE)
                }
                true
            }
        }
    }

    companion object {
        /**
         * Subtitle and description are reduced to their text before being stored, so either one
         * may be null in the args; selectedText is stored first.
         */
        fun newInstance(
            factbook: FactbookPreview, selectedText: String
        ): FactbookPreviewFragment {
            return FactbookPreviewFragment().apply {
                arguments = bundleOf(
                    "FACTBOOK_ARGS" to FactbookPreviewArgs(
                        selectedText,
                        factbook.icon,
                        factbook.title,
                        factbook.subtitle?.text,
                        factbook.description?.richText,
                        factbook.uavReference,
                    )
                )
            }
        }
    }
}
