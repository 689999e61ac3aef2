/*
 * Hosts subclass content either as a Material bottom sheet or, when the display reports
 * extra-large, as a full-screen fading dialog with a translucent backdrop. onCreateDialog picks
 * the dialog type, onCreateView wraps the content from inflateView in a shared frame, and
 * onViewCreated styles that frame, lets the subclass adjust it through onConfigureView, then sizes
 * it by dialog type, which it detects by whether behavior is null. The fragment registers as a
 * keyboard listener in onViewCreated and unregisters in onDestroyView, so the two calls stay
 * paired for each view. display must be assigned before onCreateDialog runs, because it is read
 * there.
 */
package com.solvolio.utility.view.bottomsheet

import android.app.Dialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.activity.ComponentDialog
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.DialogFragment

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.BottomSheetOrTabletDialogBinding
import com.solvolio.core.android.ContextUtility
import com.solvolio.core.android.LengthUtility
import com.solvolio.utility.android.display.Display
import com.solvolio.utility.android.keyboard.KeyboardChangeListener
import com.solvolio.utility.android.keyboard.KeyboardChangeMonitor

abstract class BottomSheetOrTabletDialogFragment : BottomSheetDialogFragment(),
    KeyboardChangeListener {
    /**
     * Must be set before the dialog is created; reading it while unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var display: Display

    protected open val showGrabber = true
    protected open val showCloseButton = true
    /**
     * When true, the content sizes to itself instead of filling its parent; in the sheet case it
     * also turns on fit-to-contents.
     */
    protected open val wrapHeight: Boolean = false
    /**
     * Only the tablet branch of onViewCreated reads this; the sheet branch ignores it.
     */
    protected open val wrapWidth: Boolean = false

    protected open val closeButtonColor: Int
        get() = ContextUtility.obtainStyledColorAttribute(context, R.attr.interactiveSecondary)

    protected open val backgroundColor: Int
        get() = ContextUtility.obtainStyledColorAttribute(context, R.attr.backgroundColorPrimary)

    /**
     * Null on the tablet dialog and before any dialog exists, because only BottomSheetDialog
     * exposes a behavior; onViewCreated and onKeyboardChange treat null as the tablet layout.
     */
    val behavior: BottomSheetBehavior<FrameLayout>?
        get() = (dialog as? BottomSheetDialog)?.behavior

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return if (display.isXLarge()) {
            // The style is set before the dialog is built so that theme returns the full-screen
            // style's id.
            setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialog)

            val context = requireContext()
            ComponentDialog(context, theme).apply {
                window?.setBackgroundDrawableResource(R.color.translucent_black)
                window?.statusBarColor =
                    ContextUtility.obtainStyledColorAttribute(context, R.attr.workspaceEditorStatusBarColor)
                window?.navigationBarColor =
                    ContextUtility.obtainStyledColorAttribute(context, R.attr.workspaceEditorStatusBarColor)
                window?.attributes?.windowAnimations = R.style.FadeInOutDialogAnimation
            }
        } else {
            // Sheet path: the superclass builds a BottomSheetDialog, which is why the cast below
            // holds.
            val window = super.onCreateDialog(savedInstanceState).apply {
                window?.setWindowAnimations(R.style.SlideUpDownDialogAnimation)
            }
            (window as BottomSheetDialog).behavior.apply {
                maxWidth = window.context.resources.getDimension(
                    R.dimen.bottom_sheet_max_width
                ).toInt()

                // Opens at half height; onKeyboardChange later raises it to fully expanded when
                // the keyboard shows.
                state = BottomSheetBehavior.STATE_HALF_EXPANDED

                // A downward flick hides the sheet and dismisses the fragment.
                enableSwipeToDismiss {
                    dismiss()
                }
            }
            window
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The shared frame holds the grabber, the close button and the container; subclass content
        // goes into the container, and nothing is attached to container here.
        val sheetContent = BottomSheetOrTabletDialogBinding.inflate(inflater, container, false)
        inflateView(layoutInflater, sheetContent.container as ViewGroup)
        return sheetContent.root
    }

    abstract fun inflateView(inflater: LayoutInflater, container: ViewGroup)

    /**
     * Called from [onViewCreated] to configure the content inflated in [inflateView].
     */
    open fun onConfigureView(container: View) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val sheetContent = BottomSheetOrTabletDialogBinding.bind(view)
        sheetContent.root.backgroundTintList = ColorStateList.valueOf(backgroundColor)
        sheetContent.container.backgroundTintList = ColorStateList.valueOf(backgroundColor)

        // The grabber and close button are nullable in the binding, so layouts without them skip
        // these steps.
        sheetContent.grabber?.isVisible = showGrabber

        sheetContent.buttonCloseMenu?.isVisible = showCloseButton

        sheetContent.buttonCloseMenu?.imageTintList = ColorStateList.valueOf(closeButtonColor)

        sheetContent.buttonCloseMenu?.setOnClickListener {
            dismiss()
        }

        sheetContent.buttonCloseMenu?.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = LengthUtility.scaleDipToPx(8)
        }

        onConfigureView(sheetContent.container)

        val sheetBehavior = behavior

        if (sheetBehavior != null) {
            // The same dimension goes to the root, the sheet's parent frame and the container, so
            // all three either wrap or fill together.
            val dimen = if (wrapHeight) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT

            sheetContent.root.updateLayoutParams<ViewGroup.LayoutParams> { height = dimen }

            (view.parent as ViewGroup).updateLayoutParams { height = dimen }

            sheetContent.container.updateLayoutParams { height = dimen }

            behavior?.isFitToContents = wrapHeight
        } else {
            // Tablet path: the root fills the full-screen dialog, and a click on it dismisses the
            // dialog.
            if (wrapWidth) {
                sheetContent.container.updateLayoutParams<ViewGroup.LayoutParams> {
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }

            if (wrapHeight) {
                sheetContent.container.updateLayoutParams<ViewGroup.LayoutParams> {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }

            view.setOnClickListener {
                dismiss()
            }
        }

        // Added here and removed in onDestroyView, so each created view adds exactly one listener.
        KeyboardChangeMonitor.addKeyboardChangeListener(this)
    }

    override fun onKeyboardChange(isKeyboardVisible: Boolean, keyboardSizePx: Int) {
        // Only the keyboard appearing is handled; when it hides the sheet state is left as it is,
        // and on tablet behavior is null, so nothing happens.
        if (isKeyboardVisible) {
            behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onDestroyView() {
        KeyboardChangeMonitor.removeKeyboardChangeListener(this)
        super.onDestroyView()
    }
}
