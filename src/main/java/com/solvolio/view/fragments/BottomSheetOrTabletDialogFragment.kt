package com.solvolio.view.fragments

import android.app.Dialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentDialog
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.solvolio.architecture.keyboard.KeyboardChangeListener
import com.solvolio.architecture.keyboard.KeyboardChangeMonitor
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.BottomSheetOrTabletDialogBinding
import com.solvolio.utility.android.ContextUtility
import com.solvolio.utility.android.LengthUtility
import com.solvolio.utility.android.display.Display
import com.solvolio.view.enableSwipeToDismiss

/**
 * A [BottomSheetDialogFragment] that opens as a dialog on extra large screens, and as a bottom sheet on other screen sizes.
 * By default, uses a grabber and displays a close button. The grabber, the close button, and the [wrapHeight] property can each be
 * modified by subclasses.
 */
abstract class BottomSheetOrTabletDialogFragment : BottomSheetDialogFragment(), KeyboardChangeListener {

    /**
     * Null before the dialog exists and on extra large displays, where the dialog is a
     * ComponentDialog rather than a BottomSheetDialog. onViewCreated uses that null to tell which
     * path was taken.
     */
    val behavior get() = (dialog as? BottomSheetDialog)?.behavior

    protected open val closeButtonColor get() = ContextUtility.obtainStyledColorAttribute(context, R.attr.interactiveSecondary)

    protected open val backgroundColor get() = ContextUtility.obtainStyledColorAttribute(context, R.attr.backgroundColorPrimary)

    /**
     * Determines whether the bottom sheet height should be as tall as required by its content or [ViewGroup.LayoutParams.MATCH_PARENT].
     * Defaults to [ViewGroup.LayoutParams.MATCH_PARENT].
     */
    protected open val wrapHeight = false

    protected open val showGrabber = true

    protected open val showCloseButton = true

    /**
     * Must be assigned before onCreateDialog runs, or reading it there throws.
     */
    lateinit var display: Display

    /**
     * If the [display] size is extra large, the created dialog is configured to be a full screen dialog.
     *
     * Otherwise, the created dialog is a [BottomSheetDialog].
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return if (display.isXLarge()) {
            // Must precede the ComponentDialog constructor, because `theme` below returns the
            // style set here.
            setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialog)

            val context = requireContext()
            ComponentDialog(
                context, theme
            ).apply {
                // Translucent to see the underlying Activity.
                window?.setBackgroundDrawableResource(R.color.translucent_black)
                // Status and navigation bars both use the same attribute.
                window?.statusBarColor = ContextUtility.obtainStyledColorAttribute(
                    this@BottomSheetOrTabletDialogFragment.context, R.attr.workspaceEditorStatusBarColor
                )
                window?.navigationBarColor = ContextUtility.obtainStyledColorAttribute(
                    this@BottomSheetOrTabletDialogFragment.context, R.attr.workspaceEditorStatusBarColor
                )
                window?.attributes?.windowAnimations = R.style.FadeInOutDialogAnimation
            }
        } else {
            val bottomSheetDialog = super.onCreateDialog(savedInstanceState)
            // super builds a BottomSheetDialog, which the cast to BottomSheetDialog below relies
            // on.
            bottomSheetDialog.apply {
                window?.setWindowAnimations(R.style.SlideUpDownDialogAnimation)

                (this as BottomSheetDialog).behavior.run {
                    maxWidth = context.resources.getDimension(R.dimen.bottom_sheet_max_width).toInt()
                    // Opens half expanded. onKeyboardChange raises it to fully expanded when the
                    // keyboard appears.
                    state = BottomSheetBehavior.STATE_HALF_EXPANDED

                    // Dismisses through the fragment so it is removed along with its dialog.
                    enableSwipeToDismiss {
                        this@BottomSheetOrTabletDialogFragment.dismiss()
                    }
                }
            }
        }
    }

    /**
     * Inflates the view with common elements between [DialogFragment] and [BottomSheetDialogFragment].
     * Then, calls [inflateView].
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val bottomSheetOrTabletDialogBinding = BottomSheetOrTabletDialogBinding.inflate(inflater, container, false)

        // Subclass content goes into the binding's container, not the root. It is passed the
        // fragment's `layoutInflater`, not the `inflater` parameter.
        inflateView(layoutInflater, bottomSheetOrTabletDialogBinding.container as ViewGroup)

        // The root is what onViewCreated later receives and binds again.
        return bottomSheetOrTabletDialogBinding.root
    }

    /**
     * Configures the common elements between [DialogFragment] and [BottomSheetDialogFragment]
     * and calls [onConfigureView].
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewBinding = BottomSheetOrTabletDialogBinding.bind(view)
        viewBinding.run {
            root.backgroundTintList = ColorStateList.valueOf(backgroundColor)
            container.backgroundTintList = ColorStateList.valueOf(backgroundColor)
            // Safe calls because these views are nullable in the binding; when absent, their
            // settings are skipped.
            grabber?.isVisible = showGrabber
            buttonCloseMenu?.isVisible = showCloseButton
            buttonCloseMenu?.imageTintList = ColorStateList.valueOf(closeButtonColor)
            buttonCloseMenu?.setOnClickListener { dismiss() }
            buttonCloseMenu?.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // 8 dp, converted to pixels for the current density.
                topMargin = LengthUtility.scaleDipToPx(8)
            }
            // Runs after the shared styling but before the height setup below, so later subclass
            // changes to the container's height may be overwritten.
            onConfigureView(container)

            // No behavior means the full screen dialog. A click that reaches the root, rather than
            // a child that handles it, dismisses.
            if (behavior == null) {
                if (wrapHeight) container.updateLayoutParams { height = ViewGroup.LayoutParams.WRAP_CONTENT }
                view.setOnClickListener { dismiss() }
            } else {
                // The root, the sheet's parent view and the container all get the same height so
                // none of them clips the others.
                val size = if (wrapHeight) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
                root.updateLayoutParams { height = size }
                (view.parent as ViewGroup).updateLayoutParams { height = size }
                container.updateLayoutParams { height = size }
                // Fit-to-contents is on only when wrapping.
                behavior?.isFitToContents = wrapHeight
            }
        }

        // Registered on every view creation and removed in onDestroyView, so each recreated view
        // adds exactly one listener.
        KeyboardChangeMonitor.addKeyboardChangeListener(this)
    }

    /**
     * Only a shown keyboard changes state; hiding it leaves the sheet expanded, and `height` is
     * unused. Does nothing without a bottom sheet behavior.
     */
    override fun onKeyboardChange(visible: Boolean, height: Int) {
        if (visible) {
            behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onDestroyView() {
        // Removed before super so no callback arrives for a destroyed view.
        KeyboardChangeMonitor.removeKeyboardChangeListener(this)
        super.onDestroyView()
    }

    /**
     * Called before [onConfigureView] is called. Use this function to inflate the [container].
     */
    abstract fun inflateView(inflater: LayoutInflater, container: ViewGroup)

    /**
     * Called before the dialog is shown. Use this function to configure `container` before showing the dialog.
     *
     * [onCreateDialog] is called before this.
     */
    open fun onConfigureView(container: View) = Unit
}
