/*
 * Shows a popup that previews a link near one or more anchor rectangles, and lets the user open
 * the target, long-press for navigation options, or follow links inside the preview. Calling show
 * only stores a LinkPreviewContext and asks the view model to load. The popup appears when the
 * view model's linkPreview flow emits a non-null value while that context is set. Three coroutines
 * on one main-thread scope collect the preview state, a close signal and a route URI. The scope is
 * cancelled on dismiss, which stops all three collectors.
 */
package com.solvolio.utility.view.popup.linkpreview

import android.graphics.Point
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import com.solvolio.commonlogos.CommonUrlOptions
import com.solvolio.commonlogos.CommonUrlUtility
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.LinkPreviewPopupBinding
import com.solvolio.commonlogos.settings.ResourcePopupDisplaySettings
import com.solvolio.core.android.ContextUtility
import com.solvolio.core.android.LengthUtility
import com.solvolio.richtext.OnRichTextLinkClickedListener
import com.solvolio.richtext.RichTextData
import com.solvolio.richtext.linkpreview.LinkPreviewRequest
import com.solvolio.utility.CrashUtility
import com.solvolio.utility.view.popup.PopupSize
import com.solvolio.utility.view.popup.PopupView
import com.solvolio.utility.view.popup.navigationoptions.NavigationOptionsPopup
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.util.EnumSet
import kotlin.math.min
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The width is the smaller of the parent's current width and LengthUtility's pixel value for 460,
 * so the popup never gets wider than its parent.
 */
class LinkPreviewPopup @AssistedInject constructor(
    private val viewModel: LinkPreviewViewModel,
    private val navigationOptionsPopupFactory: NavigationOptionsPopup.Factory,
    @Assisted private val parent: ViewGroup,
    @Assisted private val onNavigate: (() -> Unit)?,
    @Assisted private val onDismiss: (() -> Unit)?
) : PopupView(
    R.layout.link_preview_popup,
    parent,
    width = PopupSize.Size(min(parent.width, LengthUtility.scaleDipToPx(460))),
    height = PopupSize.WrapContent,
    backgroundColor = ContextUtility.obtainStyledColorAttribute(parent.context, R.attr.notificationBackgroundPrimary),
) {
    @AssistedFactory
    interface Factory {
        fun create(
            parent: ViewGroup,
            onNavigate: (() -> Unit)? = null,
            onDismiss: (() -> Unit)? = null
        ): LinkPreviewPopup
    }

    /**
     * MainScope runs the collectors on the main thread, so they can touch the views directly. It
     * is cancelled in onDismiss.
     */
    private val coroutineScope = MainScope()

    /**
     * Null until show is called and reset to null by the close signal. The click handlers and the
     * preview collector do nothing while it is null.
     */
    private var linkPreviewContext: LinkPreviewContext? = null

    init {
        val binding = LinkPreviewPopupBinding.bind(content)

        binding.content.setSettings(ResourcePopupDisplaySettings())

        // The title and the open button share the same tap and long-press behaviour.
        binding.title.setOnClickListener { navigateToReference() }
        binding.title.setOnLongClickListener { openNavigationOptions(it) }
        binding.buttonOpen.setOnClickListener { navigateToReference() }
        binding.buttonOpen.setOnLongClickListener { openNavigationOptions(it) }

        // Both callbacks return true, so the rich text view treats every link click as handled.
        binding.content.setOnRichTextLinkClickedListener(object : OnRichTextLinkClickedListener() {
            override fun onLinkClicked(at: Point, link: RichTextData): Boolean {
                handleLinkClicked(at, link, false)
                return true
            }

            override fun onLinkLongClicked(at: Point, link: RichTextData): Boolean {
                handleLinkClicked(at, link, true)
                return true
            }
        })

        coroutineScope.launch {
            // collectLatest cancels an unfinished block when a newer state arrives. Each emission
            // sets the visibility of every section from the state's type.
            viewModel.linkPreview.collectLatest {
                binding.error.isVisible = it is LinkPreview.Error
                // The title shows only for a Preview whose title is neither null nor blank.
                binding.title.isVisible = it is LinkPreview.RichTextPreview.Preview && !it.title.isNullOrBlank()
                binding.loadingIndicator.isVisible = it is LinkPreview.Loading
                binding.buttonOpen.isVisible = it is LinkPreview.RichTextPreview.Preview || it is LinkPreview.RichTextPreview.Note
                binding.content.isVisible = it is LinkPreview.RichTextPreview
                val resourceInfo = (it as? LinkPreview.RichTextPreview.Preview)?.resourceInfo
                binding.coverImage.isVisible = resourceInfo != null
                binding.titleResource.isVisible = resourceInfo != null
                binding.titleResource.text = resourceInfo?.bestTitle
                // A Note gets the edit label on the button, and every other state gets the open
                // label.
                binding.buttonOpen.setText(if (it is LinkPreview.RichTextPreview.Note) R.string.notes_edit else R.string.open)
                resourceInfo?.let { resourceInfo ->
                    binding.coverImage.setResourceAsync(resourceInfo)
                }

                // Scrolls back to the top, so a newly loaded preview does not keep the previous
                // scroll position.
                binding.scollContainer.scrollTo(0, 0)
                
                if (it is LinkPreview.RichTextPreview) {
                    binding.content.setRichText(it.richText)
                }
                if (it is LinkPreview.RichTextPreview.Preview) {
                    binding.title.text = it.title
                }

                // Shows the popup only while a context is stored and the state is non-null. A null
                // state leaves the popup as it is.
                linkPreviewContext?.let { linkPreviewContext ->
                    if (it == null) return@collectLatest

                    show(linkPreviewContext.at, LengthUtility.scaleDipToPx(4), LengthUtility.scaleDipToPx(4), 1)

                }
            }
        }

        coroutineScope.launch {
            // Clearing the context before hiding stops any later preview emission from showing the
            // popup again.
            viewModel.closeSignal.collectLatest {
                linkPreviewContext = null
                hide()
            }
        }

        coroutineScope.launch {
            // Null values are skipped. Any other route is handed to CommonUrlUtility with an empty
            // option set and the route's source details.
            viewModel.routeUri.collectLatest {
                if (it != null) {
                    CommonUrlUtility.handleUri(
                        it.uri,
                        binding.root.context,
                        EnumSet.noneOf(CommonUrlOptions::class.java),
                        it.sourceLocation,
                        it.productDetailSource
                    )
                }
            }
        }
    }

    /**
     * The scope is cancelled first, so no collector can react while the dismiss callback and the
     * superclass teardown run.
     */
    override fun onDismiss() {
        coroutineScope.cancel()

        onDismiss?.invoke()

        super.onDismiss()
    }

    /**
     * @param at the point at which to anchor the popup
     */
    fun show(at: Point, request: LinkPreviewRequest, worksheetSectionId: String?, resourceId: String?) {
        // The point becomes a zero-size rectangle, for example (10, 20) becomes Rect(10, 20, 10,
        // 20), so all overloads share the list version.
        show(listOf(Rect(at.x, at.y, at.x, at.y)), request, worksheetSectionId, resourceId)
    }

    /**
     * @param at a rectangle at which to display the popup near
     */
    fun show(at: Rect, request: LinkPreviewRequest, worksheetSectionId: String?, resourceId: String?) {
        show(listOf(at), request, worksheetSectionId, resourceId)
    }

    /**
     * @param at a list of rectangles at which to display the popup near
     */
    fun show(at: List<Rect>, request: LinkPreviewRequest, worksheetSectionId: String?, resourceId: String?) {
        // Each call replaces the stored context, so later clicks and reloads use the latest
        // anchors and request.
        linkPreviewContext = LinkPreviewContext(at, request, worksheetSectionId, resourceId)
        viewModel.loadLinkPreview(resourceId, request)
    }

    /**
     * Builds a RichText request for the clicked link that keeps the current request's source
     * location and product detail source.
     */
    private fun handleLinkClicked(at: Point, link: RichTextData, isLongPress: Boolean) {
        linkPreviewContext?.let { linkPreviewContext ->
            CrashUtility.logMessage(
                LinkPreviewPopup::class.java.simpleName,
                "LinkPreviewPopup.handleLinkClicked: $link, isLongPress: $isLongPress"
            )
            val request = LinkPreviewRequest.RichText(
                richTextData = link,
                sourceLocation = linkPreviewContext.request.sourceLocation,
                productDetailSource = linkPreviewContext.request.productDetailSource
            )
            // When LinkPreviewUtility says no navigation options are needed, the preview reloads
            // in place at the same anchors. Otherwise a navigation options popup opens at the tap
            // point, given this popup's hide as its callback.
            if (!LinkPreviewUtility.shouldShowNavigationOptions(link, isLongPress)) {
                show(linkPreviewContext.at, request, linkPreviewContext.worksheetSectionId, linkPreviewContext.resourceId)
            } else {
                // Without a worksheet section id no options popup is created, and the click is
                // silently ignored.
                linkPreviewContext.worksheetSectionId ?: return
                val navigationOptionsPopup =
                    navigationOptionsPopupFactory.create(parent, this::hide)
                navigationOptionsPopup.show(at, request, linkPreviewContext.worksheetSectionId, linkPreviewContext.resourceId)
            }
        }
    }

    private fun navigateToReference() {
        // navigateToLink reports success. On success the caller is notified and the popup hides.
        // On failure the popup stays open and a short toast appears.
        if (viewModel.navigateToLink()) {
            onNavigate?.invoke()
            hide()
        } else {
            Toast.makeText(content.context, R.string.navigation_failed, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Opens the navigation options popup for the given view.
     */
    private fun openNavigationOptions(view: View): Boolean {
        // Returning false leaves the long-press unconsumed when there is no context or no
        // worksheet section id.
        val linkPreviewContext = linkPreviewContext ?: return false
        linkPreviewContext.worksheetSectionId ?: return false
        CrashUtility.logMessage(LinkPreviewPopup::class.java.simpleName, "LinkPreviewPopup.openNavigationOptions()")

        val navigationOptionsPopup =
            navigationOptionsPopupFactory.create(parent, this::hide)
        // The options popup is anchored to the long-pressed view and reuses the stored request,
        // not a link-specific one.
        navigationOptionsPopup.show(view, linkPreviewContext.request, linkPreviewContext.worksheetSectionId, linkPreviewContext.resourceId)

        return true
    }

}
