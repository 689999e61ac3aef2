/*
 * A message bar view that shows text, an optional cover image, a chosen style and dismiss buttons,
 * and keeps its bottom margin clear of the workspace controls. Callers usually create it with
 * makeToast, which inflates and attaches it, and then call show. show recomputes the margin and
 * starts a main-thread coroutine that recomputes it again each time the controls' visibility flow
 * emits. A tap on the text or a dismiss button, or the timer from setDuration, ends in hide. hide
 * notifies the hide listener, stops the collection and removes the view from its parent, and
 * detaching clears the binding and all listeners.
 */
package com.solvolio.utility.view.messagebar

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.getDimension
import com.solvolio.commonlogos.databinding.LogosMessageBarBinding
import com.solvolio.core.android.ContextUtility
import com.solvolio.core.android.LengthUtility
import com.solvolio.digitallibrary.IResourceInfo
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet
import com.solvolio.main.NavBarInsetState
import com.solvolio.workspace.IWorkspaceManager
import dagger.hilt.android.AndroidEntryPoint
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@AndroidEntryPoint
class LogosMessageBar : Hilt_LogosMessageBar {

    private var onHideListener: OnHideListener? = null
    private var onCloseClickListener: OnClickListener? = null
    private var onTextClickListener: OnClickListener? = null
    /**
     * When non-null, this value replaces the computed controls height in updateBottomMargin.
     */
    private var overrideBottomMargin: Int? = null
    /**
     * Guards register so a second show does not launch a second collection job.
     */
    private var registered = false
    private var _binding: LogosMessageBarBinding? = null
    /**
     * Throws if read before onFinishInflate or after onDetachedFromWindow, because _binding is
     * null outside that span.
     */
    val binding get() = _binding!!

    @Inject
    lateinit var workspaceManager: IWorkspaceManager

    @Inject
    lateinit var navBarInsetState: NavBarInsetState

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    private var flowCollectionJob: Job? = null
    /**
     * Set only by makeToast; when non-null, the controls height is skipped while that worksheet
     * section is on top.
     */
    private var worksheetSectionId: String? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        _binding = LogosMessageBarBinding.bind(this)
        binding.apply {
            messageBar.setOnClickListener { onTextClick(it) }
            messageBarCloseX.setOnClickListener { onCloseClick(it) }
            messageBarCancel.setOnClickListener { onCloseClick(it) }
        }
        // updateBottomMargin casts layoutParams to MarginLayoutParams, so margin-capable params
        // must already exist when inflation finishes.
        updateBottomMargin()
    }

    override fun onDetachedFromWindow() {
        unregister()
        // After this, binding throws; setCoverImageResourceId checks _binding again after
        // suspending for this reason.
        _binding = null
        onHideListener = null
        onCloseClickListener = null
        onTextClickListener = null
        super.onDetachedFromWindow()
    }

    fun hide() {
        visibility = GONE
        // The listener runs before removeView, because removal detaches the view and
        // onDetachedFromWindow nulls onHideListener.
        onHideListener?.onHide()
        unregister()
        // remove from parent
        (parent as? ViewGroup)?.let {
            it.removeView(this)
        }
    }

    fun setHideListener(listener: OnHideListener?) {
        onHideListener = listener
    }

    fun setCloseListener(listener: OnClickListener?) {
        onCloseClickListener = listener
    }

    fun setTextListener(listener: OnClickListener) {
        onTextClickListener = listener
    }

    fun setText(text: CharSequence) {
        binding.messageBarText.text = text
    }

    fun setBottomMarginOverride(height : Int) {
        overrideBottomMargin = height
        // With a fixed override, emissions from the controls flow would not change the margin, so
        // the collection is stopped; a later show starts it again.
        unregister()
        updateBottomMargin()
    }

    suspend fun setCoverImageResourceId(resourceId: String, resourceVersion: String) {
        binding.coverImageView.visibility = VISIBLE
        binding.coverImageView.useThumbnail = true
        // This call can suspend, and the view may be detached before it returns.
        val resourceInfo: IResourceInfo? =
            LogosServices.getLibraryCatalog().getResource(resourceId, COVER_IMAGE_RESOURCE_FIELDS)
        // Re-reads the binding after suspending and returns silently if the view was detached
        // meanwhile.
        val binding = _binding ?: return
        if(resourceInfo != null) {
            binding.coverImageView.setResourceAsync(resourceInfo)
        } else { //fallback if this fails
            binding.coverImageView.setResourceAsync(resourceId, resourceVersion);
        }
    }

    fun setStyle(messageBarStyle: MessageBarStyle) {
        when (messageBarStyle) {
            MessageBarStyle.WARNING -> setWarningStyle()
            MessageBarStyle.TRANSPARENT -> setTransparentStyle()
            MessageBarStyle.BASIC -> setBasicStyle()
        }
    }

    fun setDismissStyle(dismissStyle: DismissStyle) {
        when (dismissStyle) {
            DismissStyle.CANCEL -> {
                binding.messageBarCloseX.visibility = View.GONE
                binding.messageBarCancel.visibility = View.VISIBLE
            }
            DismissStyle.CLOSE -> {
                binding.messageBarCloseX.visibility = View.VISIBLE
                binding.messageBarCancel.visibility = View.GONE
            }
            DismissStyle.NOT_DISMISSIBLE -> {
                binding.messageBarCloseX.visibility = View.GONE
                binding.messageBarCancel.visibility = View.GONE
            }
        }
    }

    fun show(autoHide: Boolean = false) {
        updateBottomMargin()
        register()
        if (autoHide) {
            // With autoHide, the bar hides itself after 3500 ms.
            this.setDuration(3500)
        }
        visibility = VISIBLE
    }

    /**
     * Sets a timer to automatically hide the MessageBar.
     *
     * @param timeMs the time in milliseconds to wait before hiding the MessageBar
     */
    fun setDuration(timeMs: Long) {
        val t = Timer()
        // The task runs on the Timer's own thread, so hide is posted to the view's handler to run
        // on the main thread.
        t.schedule(object: TimerTask() {
            override fun run() {
                if (visibility == VISIBLE) {
                    // handler is null when the view is not attached, and then nothing is posted.
                    handler?.post {
                        hide()
                    }
                }
            }
        }, timeMs)
    }

    private fun setBasicStyle() {
        binding.messageBar.setBackgroundColor(
            ContextUtility.obtainStyledColorAttribute(
                context,
                R.attr.backgroundColorPrimary
            )
        )
    }

    private fun setWarningStyle() {
        binding.messageBar.setBackgroundColor(ContextCompat.getColor(context, R.color.yellow_extra_light))
        // Only the warning style shows the warning icon.
        binding.warningImage.visibility = VISIBLE
        binding.messageBarText.setTextColor(ContextCompat.getColor(context, R.color.black))
    }

    private fun setTransparentStyle() {
        binding.messageBar.background =
            ContextCompat.getDrawable(context, R.drawable.transparent_message_bar_background)
        // The transparent style shrinks both the bar and its text to wrap their content instead of
        // filling the width.
        wrapContent(binding.messageBar)
        wrapContent(binding.messageBarText)
        binding.messageBarText.setTextColor(ContextCompat.getColor(context, R.color.black))
        binding.messageBarCloseX.setColorFilter(
            ContextUtility.obtainStyledColorAttribute(
                context,
                R.attr.interactivePrimary
            )
        )
    }

    private fun onCloseClick(view: View) {
        // The listener is called before hide, since hide removes the view and detaching clears
        // onCloseClickListener.
        onCloseClickListener?.onClick(view)
        hide()
    }

    private fun onTextClick(view: View) {
        // Same order as onCloseClick: the listener runs first, then the bar hides.
        onTextClickListener?.onClick(view)
        hide()
    }

    private fun register() {
        if (!registered) {
            val workspaceControlService =
                LogosServices.getWorkspaceControlService(ContextUtility.getActivity(context))
            // The scope is not tied to the view's lifecycle; only flowCollectionJob, cancelled in
            // unregister, stops the collection.
            val scope = CoroutineScope(Dispatchers.Main)
            flowCollectionJob = scope.launch {
                // If the service is null, the coroutine ends at once, but registered still becomes
                // true until unregister.
                workspaceControlService?.isShowingControls?.collect {
                    updateBottomMargin()
                }
            }
            registered = true
        }
    }

    private fun unregister() {
        if (registered) {
            flowCollectionJob?.cancel()
            flowCollectionJob = null
            registered = false
        }
    }

    private fun wrapContent(view: View) {
        val params = view.layoutParams
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        // Assigning the params back makes the change take effect in layout.
        view.layoutParams = params
    }

    /**
     * Updates the margin of the MessageBar to match the workspace controls' state.
     * It is hidden behind those controls if a string resource is displayed directly above the controls when they are showing.
     */
    private fun updateBottomMargin() {
        // If the worksheetSectionId is set, check if the worksheetSection is on top so that we don't display progress
        // bar on top of the workspace controls if a worksheet is displaying.
        val isWorksheetSectionOnTop =
            worksheetSectionId != null && workspaceManager.isWorksheetSectionOnTop(worksheetSectionId!!)
        // The margin is chosen in order: override, then nav bar inset, then tab height, then the
        // controls dimension, each one used only when the earlier one is absent.
        val workspaceControlService =
            LogosServices.getWorkspaceControlService(ContextUtility.getActivity(context))
        var bottomMargin: Int? = null
        if (overrideBottomMargin != null) {
            bottomMargin = overrideBottomMargin!!
        }
        else if (workspaceControlService != null && workspaceControlService.showingControls()
            && !isWorksheetSectionOnTop
        ) {
            val navBarInset = navBarInsetState.navBarInset.value
            bottomMargin = navBarInset
            // Example: navBarInset is null and navBarTabHeight is 0, so the tab height is treated
            // as absent and the workspaceControlHeightExcludingShadow dimension is used.
            if(bottomMargin == null) {
                val navWindowInset  = navBarInsetState.navBarTabHeight.value
                bottomMargin = if(navWindowInset <= 0) null else navWindowInset
                if(bottomMargin == null)  {
                    bottomMargin = getDimension(R.dimen.workspaceControlHeightExcludingShadow).toInt()
                }
            }
        }

        // A 10 dp gap is always added, so with controls hidden and no override the margin is just
        // 10 dp.
        val totalMargin = (bottomMargin ?: 0) + LengthUtility.scaleDipToPx(10)

        val params = layoutParams as MarginLayoutParams
        params.bottomMargin = totalMargin
        layoutParams = params
    }

    enum class MessageBarStyle {
        BASIC,
        WARNING,
        TRANSPARENT
    }

    enum class DismissStyle {
        CLOSE,
        CANCEL,
        NOT_DISMISSIBLE
    }

    companion object {
        /**
         * Only the resource id and version fields are requested for cover image lookups.
         */
        private val COVER_IMAGE_RESOURCE_FIELDS = ResourceFieldSet(ResourceField.RESOURCE_ID,
            ResourceField.VERSION)

        fun makeToast(
            parentView: ViewGroup,
            context: Context,
            text: CharSequence,
            worksheetSectionId: String? = null
        ) : LogosMessageBar {
            // Inflating against parentView with attachToRoot false lets the layout's params be
            // built for that parent without adding the view yet.
            val view = LayoutInflater.from(context).inflate(
                R.layout.logos_message_bar,
                parentView, false
            ) as LogosMessageBar

            // 10 dp on every side; the bottom value is replaced when show runs updateBottomMargin.
            val margin = LengthUtility.scaleDipToPx(10)

            // A ConstraintLayout parent gets the bar constrained to its bottom, start and end; any
            // other parent gets FrameLayout params with bottom, centre-horizontal gravity.
            if (parentView is ConstraintLayout) {
                val layoutParams = ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.setMargins(margin, margin, margin, margin)
                parentView.addView(view, layoutParams)
            } else {
                val layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                )
                layoutParams.setMargins(margin, margin, margin, margin)
                parentView.addView(view, layoutParams)
            }
            view.setText(text)
            // Set after inflation, so the margin computed in onFinishInflate ignores it until show
            // recomputes it.
            view.worksheetSectionId = worksheetSectionId
            return view
        }
    }
}
