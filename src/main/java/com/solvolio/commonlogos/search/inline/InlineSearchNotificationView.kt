/*
 * Shows one inline search notice at a time in a custom view, with the content chosen by the
 * subtype of InlineSearchNotificationData passed to configure. onFinishInflate binds the child
 * views, and configure must only be called after that because the binding getter throws while
 * unbound. Each show method sets the message text. Messages with a link wrap the clickable phrase
 * in a span whose click opens a browser, starts a download or opens a subscription screen.
 * setViews then toggles the sparkles, send-to-search button and close button and applies the
 * background, and the injected collaborators are used only by the click handlers.
 */
package com.solvolio.commonlogos.search.inline

import android.content.Context
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.InlineSearchNotificationBinding
import com.solvolio.commonlogos.search.model.settings.SearchMode
import com.solvolio.core.android.ContextUtility
import com.solvolio.core.android.IntentUtility
import com.solvolio.data.store.LogosStoreRepository
import com.solvolio.data.tracking.ampli.StorefrontShowSubscription
import com.solvolio.digitallibrary.LicenseManagerFeature
import com.solvolio.digitallibrary.SyncedResourceDownloadUtility
import com.solvolio.store.subscription.SubscriptionScreen
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.utility.navigation.SearchAppCommandFactory
import com.solvolio.workspace.IWorkspaceManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class InlineSearchNotificationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : Hilt_InlineSearchNotificationView(context, attrs, defStyle) {

    /**
     * Stays null until onFinishInflate runs, so any show method called earlier fails through the
     * binding getter's non-null assertion.
     */
    private var _binding: InlineSearchNotificationBinding? = null

    @Inject
    lateinit var logosStoreRepository: LogosStoreRepository

    @Inject
    lateinit var screenNavigator: ScreenNavigator

    @Inject
    lateinit var searchAppCommandFactory: SearchAppCommandFactory

    @Inject
    lateinit var workspaceManager: IWorkspaceManager

    private val binding get() = _binding!!

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Binds to children that are already inflated, so it must run after super.onFinishInflate
        // has added them.
        _binding = InlineSearchNotificationBinding.bind(this)
    }

    fun configure(data: InlineSearchNotificationData) {
        // Each data type routes to its own show method, which sets only the text, listeners and
        // colors that it needs.
        when (data) {
            is AiResultNotificationData -> showAiGeneratedResultsNotification(data.query, data.resourceId)
            is OutdatedResourceNotificationData -> showOutdatedResourceNotification(data.resourceId)
            is SubscribeNotificationData -> showSubscribeNotification(data.isAuthenticated)
            is SwitchToPreciseNotificationData -> showSwitchedToPreciseNotification(data.reason)
            is TryForFreeNotificationData -> showTryForFreeNotification(data.freeUsesRemaining)
        }
    }

    /**
     * Returns text with its first occurrence of linkText made clickable, or null when linkText is
     * absent, and callers then leave the view untouched. For example, with text "Tap Update now"
     * and linkText "Update now", start is 4 and end is 14.
     */
    private fun getSpannableStringWithLink(text: String, linkText: String, onClickAction: () -> Unit): SpannableString? {
        // find text to link
        val start = text.indexOf(linkText)
        // Computed before the -1 check, but it is only used when a match was found.
        val end = start + linkText.length
        if (start != -1) {
            // setup a span for click events
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    onClickAction()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Drops the default underline while keeping the link color that comes from the
                    // TextView.
                    ds.isUnderlineText = false
                }
            }
            val spannableString = SpannableString(text)
            // Flags of 0 apply the default span behavior to the range.
            spannableString.setSpan(clickableSpan, start, end, 0)
            return spannableString
        }
        return null
    }

    private fun onLearnMoreClicked() {
        IntentUtility.openUrlInBrowser(context, context.getString(R.string.inline_smart_search_learn_more_url))
    }

    private fun onSubscribeClicked() {
        // The coroutine runs in the view tree's lifecycle scope. If no lifecycle owner is found,
        // for example when the view is detached, the click does nothing.
        findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            val license = LicenseManagerFeature.AI_ASSISTED_BIBLE_SEARCH.license

            // Suspends while the marketing infos are fetched for the AI search license, and the
            // result is passed on as the product ids for the subscription screen.
            val productIds = logosStoreRepository.getMarketingInfos(license)
            screenNavigator.navigate(SubscriptionScreen(StorefrontShowSubscription.Source.SMART_BIBLE_SEARCH_INLINE, productIds))
        }
    }

    private fun onUpdateNowClicked(resourceId: String) {
        SyncedResourceDownloadUtility.startUserDownload(resourceId)
    }

    /**
     * Always makes the message visible, toggles the three optional elements and sets the
     * background from a theme attribute, which defaults to the notification background attribute.
     */
    private fun setViews(
        hasAiSparkles: Boolean,
        canClickSendToSearch: Boolean,
        hasCloseButton: Boolean,
        @AttrRes backgroundColorRes: Int = R.attr.inlineSearchNotificationBackgroundColor
    ) {
        binding.text.isVisible = true
        binding.aiSparkles.isVisible = hasAiSparkles
        binding.textButton.isVisible = canClickSendToSearch
        binding.close.isVisible = hasCloseButton
        // Resolves the theme attribute to a concrete color for the current context.
        binding.inlineSearchNotificationView.setBackgroundColor(ContextUtility.obtainStyledColorAttribute(context, backgroundColorRes))
    }

    private fun showAiGeneratedResultsNotification(query: String, resourceId: String) {
        binding.text.text = context.getString(R.string.inline_search_notification_ai_results)
        binding.textButton.text = context.getString(R.string.inline_search_send_to_search)
        // Builds a semantic-mode search command for this query and resource, then hands its saved
        // string form to the workspace manager to open or add a section.
        binding.textButton.setOnClickListener {
            val searchApp = searchAppCommandFactory.createForResource(query, resourceId, null, SearchMode.SEMANTIC)
            workspaceManager.navigateOrAddSection(searchApp.save().toString())
        }
        // Only the AI results notice shows sparkles and the send button, and it uses the toolbar
        // background.
        setViews(true,true,false, R.attr.toolbarBackgroundColor)
    }

    private fun showOutdatedResourceNotification(resourceId: String) {
        val clickableText = context.getString(R.string.inline_search_update_now)
        // The clickable phrase is formatted into the full message, so indexOf can find it as long
        // as the string resource contains the placeholder.
        val fullText = context.getString(R.string.inline_search_notification_update_resource, clickableText)

        val spannableString = getSpannableStringWithLink(fullText, clickableText) { onUpdateNowClicked(resourceId) }
        spannableString?.let {
            binding.text.text = it
            binding.text.movementMethod = LinkMovementMethod.getInstance()
            setViews(false,false,false)
            // Runs after setViews so these fixed colors replace the themed background that
            // setViews just applied.
            binding.inlineSearchNotificationView.setBackgroundColor(resources.getColor(R.color.yellow_extra_light, null))
            binding.text.setTextColor(resources.getColor(R.color.gray_90, null))
            binding.text.setLinkTextColor(resources.getColor(R.color.blue_medium_light, null))
        }
    }

    private fun showSwitchedToPreciseNotification(reason: InlineSearchSwitchToPreciseReason) {
        when (reason) {
            InlineSearchSwitchToPreciseReason.ADVANCED_SYNTAX -> {
                binding.text.text = context.getString(R.string.inline_search_notification_advanced_syntax)
                // Informational reasons show a close button and no link.
                setViews(false,false,true)
            }
            InlineSearchSwitchToPreciseReason.BIBLE_REFERENCE -> {
                binding.text.text = context.getString(R.string.inline_search_notification_bible_reference)
                setViews(false,false,true)
            }
            InlineSearchSwitchToPreciseReason.OUT_OF_CREDITS -> {
                val clickableText = context.getString(R.string.inline_search_learn_more)
                val fullText = context.getString(R.string.inline_search_notification_out_of_credits, clickableText)
                // Out of credits is the only reason that shows a learn-more link, and it has no
                // close button.
                val spannableString = getSpannableStringWithLink(fullText, clickableText) { onLearnMoreClicked() }
                spannableString?.let {
                    binding.text.text = it
                    binding.text.movementMethod = LinkMovementMethod.getInstance()
                    setViews(false,false,false)
                }
            }
            InlineSearchSwitchToPreciseReason.EXACT_MATCH -> {
                binding.text.text = context.getString(R.string.inline_search_notification_exact_match)
                setViews(false,false,true)
            }
            InlineSearchSwitchToPreciseReason.BIBLICAL_LANGUAGE -> {
                binding.text.text = context.getString(R.string.inline_search_notification_biblical_language)
                setViews(false,false,true)
            }
        }
    }

    private fun showSubscribeNotification(isAuthenticated: Boolean) {
        val clickableText = context.getString(R.string.inline_search_subscribe)
        // Authentication selects which message wraps the same subscribe link text.
        val fullText = if (isAuthenticated) {
            context.getString(R.string.inline_search_notification_subscribe, clickableText)
        } else {
            context.getString(R.string.inline_search_notification_subscribe_for_unathenticated, clickableText)
        }
        val spannableString = getSpannableStringWithLink(fullText, clickableText) { onSubscribeClicked() }
        spannableString?.let {
            binding.text.text = it
            binding.text.movementMethod = LinkMovementMethod.getInstance()
            setViews(false,false,false)
        }
    }

    private fun showTryForFreeNotification(freeUsesRemaining: Int?) {
        val clickableText = context.getString(R.string.inline_search_learn_more)
        // A known count is formatted into the message, for example 3 free uses. A null count
        // selects the variant that states no number.
        val fullText = if (freeUsesRemaining != null) {
            context.getString(R.string.inline_search_notification_free_preview, freeUsesRemaining, clickableText)
        } else {
            context.getString(R.string.inline_search_notification_free_preview_remaining_unknown, clickableText)
        }
        val spannableString = getSpannableStringWithLink(fullText, clickableText) { onLearnMoreClicked() }
        spannableString?.let {
            binding.text.text = it
            binding.text.movementMethod = LinkMovementMethod.getInstance()
            setViews(false,false,false)
        }
    }
}
