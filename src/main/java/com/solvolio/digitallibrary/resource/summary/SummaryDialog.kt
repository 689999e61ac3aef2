/*
 * Shows an AI summary of an article in an expanded bottom sheet, switching between a loading
 * state, the summary with its disclaimer and copy button, and an alert for each failure kind.
 * onViewCreated builds the view model from the screen arguments and collects its summaryResult and
 * isLoading flows only while the view is at least STARTED. Each non-null result goes through
 * updateResult, which sets panel visibility and fills the alert. The binding exists only from
 * inflateView until onDestroyView, so every view access goes through it as nullable and does
 * nothing once the view is gone.
 */
package com.solvolio.digitallibrary.resource.summary

import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.format.DateUtils
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.solvolio.commonlogos.DefaultSettingsModel
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.SummaryFragmentBinding
import com.solvolio.core.android.ClipboardUtility
import com.solvolio.core.android.IntentUtility
import com.solvolio.core.android.span.SpannableUtility
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.data.ai.usage.IAiCreditsRepository
import com.solvolio.data.network.machinetranslationapi.v1.client.SummaryResult
import com.solvolio.data.tracking.ampli.ampli
import com.solvolio.digitallibrary.FontManager
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.utility.view.AlertView
import com.solvolio.utility.view.popup.PopupSize
import com.solvolio.utility.view.popup.PopupView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SummaryDialog : Hilt_SummaryDialog() {
    @Inject
    lateinit var viewModelFactory: SummaryViewModel.Factory

    @Inject
    lateinit var settingsModel: DefaultSettingsModel

    @Inject
    lateinit var screenNavigator: ScreenNavigator

    @Inject
    lateinit var aiCreditsRepository: IAiCreditsRepository

    private lateinit var viewModel: SummaryViewModel

    /**
     * Set in inflateView and cleared in onDestroyView; callers use safe calls so late callbacks
     * become no-ops.
     */
    private var binding: SummaryFragmentBinding? = null
    /**
     * Assigned at the end of onViewCreated and read by copyText for the tracking event.
     */
    private lateinit var resourceId: String

    override val showGrabber: Boolean = false

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup) {
        // attachToRoot is true, so the layout is added straight into the container the base class
        // supplies.
        binding = SummaryFragmentBinding.inflate(inflater, container, /* attachToRoot = */true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fragmentArguments = SummaryScreen.fromArgs(requireArguments())
        val summaryArgs = fragmentArguments.summaryArgs
        // A view model is created from the parsed arguments each time the view is created.
        viewModel = viewModelFactory.create(summaryArgs)

        // behavior may be null, in which case the sheet keeps its default state.
        behavior?.setState(BottomSheetBehavior.STATE_EXPANDED)

        viewLifecycleOwner.lifecycleScope.launch {
            // flowWithLifecycle pauses collection below STARTED and resumes it afterwards; null
            // results are skipped, so the panels keep whatever state they had.
            viewModel.summaryResult
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collectLatest { summaryResult ->
                    if (summaryResult != null) {
                        updateResult(summaryResult)
                    }
                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.isLoading
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collectLatest { isLoading ->
                    binding?.loadingIndicator?.visibility = if (isLoading) View.VISIBLE else View.GONE
                    // Only the start of loading resets the panels; when loading ends nothing
                    // changes here and updateResult sets the final visibility.
                    if (isLoading) {
                        binding?.disclaimer?.visibility = View.GONE
                        binding?.alertView?.visibility = View.GONE
                        binding?.scrollView?.visibility = View.VISIBLE
                    }
                }
        }

        // Title and summary share the user's default font, bold for the title and normal for the
        // summary.
        binding?.articleTitle?.typeface =
            FontManager.createFont(settingsModel.defaultFont, Typeface.BOLD)
        binding?.articleTitle?.text = summaryArgs.articleTitle

        binding?.summary?.typeface = FontManager.createFont(settingsModel.defaultFont, Typeface.NORMAL)

        binding?.copySummary?.setOnClickListener { copyText() }

        binding?.disclaimerInfo?.setOnClickListener { showTooltip() }

        // The top divider is hidden while the scroll view is at its top (scrollY 0) and shown once
        // content has scrolled.
        binding?.scrollView?.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            binding?.dividerTop?.visibility = if (scrollY == 0) View.INVISIBLE else View.VISIBLE
        }

        resourceId = summaryArgs.resourceId
    }

    override fun onDestroyView() {
        // Dropping the binding before super lets the destroyed views be released.
        binding = null
        super.onDestroyView()
    }

    /**
     * Success shows the scroll view, disclaimer and copy button and hides the alert; every error
     * does the reverse. Each error branch sets its own alert content and click listener, replacing
     * any listener from an earlier result.
     */
    @VisibleForTesting
    fun updateResult(summaryResult: SummaryResult) {
        val alertView = binding?.alertView
        val isSuccess = summaryResult is SummaryResult.Success

        binding?.scrollView?.visibility = if (isSuccess) View.VISIBLE else View.GONE
        binding?.disclaimer?.visibility = if (isSuccess) View.VISIBLE else View.GONE
        alertView?.visibility = if (isSuccess) View.GONE else View.VISIBLE
        binding?.copySummary?.visibility = if (isSuccess) View.VISIBLE else View.GONE

        when (summaryResult) {
            is SummaryResult.Success -> {
                binding?.summary?.text = summaryResult.text
            }

            is SummaryResult.Error.ArticleTooShort -> {
                // The title was set from the arguments in onViewCreated and is reused here as a
                // bold first line of the warning.
                val articleTitle = binding?.articleTitle?.text
                val tooShort = getString(R.string.summarize_error_too_short)
                alertView?.showWarning(
                    alertTextWithTitle(articleTitle, tooShort),
                )
            }

            is SummaryResult.Error.ArticleTooLong -> {
                val articleTitle = binding?.articleTitle?.text
                val tooLong = getString(R.string.summarize_error_too_long)
                alertView?.showWarning(
                    alertTextWithTitle(articleTitle, tooLong),
                )
            }

            is SummaryResult.Error.ResourceDoesNotSupportSummarization -> {
                // The formatted message embeds the learn-more phrase, which is then coloured where
                // it occurs; checkNotNull throws if highlighting yields null.
                val textWithUnderlinedLink = SpannableUtility.highlightInText(
                    getString(
                        R.string.summarize_error_resource,
                        getString(R.string.summarize_learn_more)
                    ),
                    getString(R.string.summarize_learn_more),
                    ContextCompat.getColor(
                        ApplicationUtility.getApplicationContext(),
                        R.color.blue_medium_dark
                    )
                )
                alertView?.showError(checkNotNull(textWithUnderlinedLink))
                // The whole alert acts as the link, so a tap anywhere on it opens the page.
                alertView?.setOnClickListener {
                    IntentUtility.openUrlInBrowser(
                        it.context, Uri.parse(getString(R.string.summarize_learn_more_url))
                    )
                }
            }

            is SummaryResult.Error.Server -> {
                // Server and network errors differ only in their strings; both retry on tap.
                tryAgainText(R.string.summarize_error_generic, R.string.summarize_error_try_again)
            }

            is SummaryResult.Error.Network -> {
                tryAgainText(
                    R.string.summarize_error_internet,
                    R.string.summarize_error_internet_try_again
                )
            }

            is SummaryResult.Error.UsageLimitExceeded -> {
                // The reset time comes from the result, else from the view model's aiResetDate,
                // else 0. With a reset three days ahead, day resolution gives a phrase such as "in
                // 3 days".
                val resetTimeMillis = (summaryResult.resetDate?.time ?: viewModel.aiResetDate.value?.time) ?: 0L
                val messageWithUnderlinedLink = SpannableUtility.highlightInText(
                    getString(
                        R.string.summarize_error_monthly_limit,
                        DateUtils.getRelativeTimeSpanString(
                            resetTimeMillis,
                            System.currentTimeMillis(),
                            DateUtils.DAY_IN_MILLIS
                        ),
                        getString(R.string.summarize_learn_more)
                    ),
                    getString(R.string.summarize_learn_more),
                    ContextCompat.getColor(
                        ApplicationUtility.getApplicationContext(),
                        R.color.blue_medium_dark
                    )
                )
                // Shown as info with a sparkles icon rather than as an error.
                alertView?.showInfo(
                    checkNotNull(messageWithUnderlinedLink),
                    R.drawable.ai_sparkles
                )
                alertView?.setOnClickListener {
                    IntentUtility.openUrlInBrowser(
                        it.context, Uri.parse(getString(R.string.summarize_learn_more_url))
                    )
                }
            }
        }
    }

    /**
     * Both arguments are string resource ids; the main string has a placeholder filled with the
     * try-again phrase, which is then highlighted.
     */
    private fun tryAgainText(mainString: Int, tryAgain: Int) {
        val textWithUnderlinedLink = SpannableUtility.highlightInText(
            getString(mainString, getString(tryAgain)),
            getString(tryAgain),
            ContextCompat.getColor(
                ApplicationUtility.getApplicationContext(),
                R.color.blue_medium_dark
            )
        )
        binding?.alertView?.showError(checkNotNull(textWithUnderlinedLink))
        binding?.alertView?.setOnClickListener {
            // Launched in the view lifecycle scope, so a pending reload is cancelled with the
            // view; isLoading then resets the panels.
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.loadSummary()
            }
        }
    }

    private fun copyText() {
        // Two tracking events are sent before the clipboard is written.
        ampli.summarizationCopySummary(resourceId)
        ampli.dataCopied("Summarization")
        // Title and summary are joined with a newline; when the summary is blank, as in an error
        // state, only the title is copied.
        val articleTitle = binding?.articleTitle?.text.toString()
        val summary = binding?.summary?.text.toString()
        val textToBeCopied =
            if (summary.isNotBlank()) "$articleTitle\n$summary" else articleTitle

        ClipboardUtility.setPrimaryClip(requireContext(), textToBeCopied)
    }

    private fun showTooltip() {
        // Local copy of the binding; returns early once the view is destroyed.
        val binding = binding ?: return
        PopupView(
            layoutId = R.layout.summary_tooltip,
            parent = binding.root,
            width = PopupSize.WrapContent,
            height = PopupSize.WrapContent
        ).show(binding.disclaimerInfo)
    }

    /**
     * Arguments are evaluated left to right, so the span runs from the length before the title is
     * appended to the length after. For title "Cats" on an empty builder, bold covers 0 to 4, then
     * a newline and the text follow. A null title leaves just the text, and the result is an
     * immutable SpannedString.
     */
    private fun alertTextWithTitle(alertTitle: CharSequence?, alertText: CharSequence?): CharSequence {
        val message = SpannableStringBuilder()
        if (alertTitle != null) {
            message.setSpan(
                StyleSpan(Typeface.BOLD),
                message.length,
                message.append(alertTitle).length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            message.append('\n')
        }
        message.append(alertText)
        return SpannedString(message)
    }
}
