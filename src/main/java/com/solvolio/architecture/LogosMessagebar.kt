/*
 * Shows a bottom-anchored bar of text with a close control, can hide itself after a delay, and
 * keeps its bottom margin clear of the workspace controls. makeToast inflates the bar into a
 * parent, pins it to the bottom and marks it to remove itself when hidden. show and
 * onAttachedToWindow recompute the margin and register a local broadcast receiver, so each change
 * in whether the controls are shown recomputes it again. hide and onDetachedFromWindow unregister
 * the receiver, and a detach records whether to register again on the next attach.
 */
package com.solvolio.architecture

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.getDimension
import com.solvolio.commonlogos.databinding.LogosMessagebarBinding
import com.solvolio.core.android.ContextUtility
import com.solvolio.utility.injection.CommonLogosServices
import dagger.hilt.android.EntryPointAccessors
import java.util.Timer
import java.util.TimerTask

class LogosMessagebar : FrameLayout {
	companion object {
		fun makeToast(context: Context, text: CharSequence, autoHide: Boolean = true): LogosMessagebar =
			makeToast((context as Activity).window.decorView.findViewById<View>(android.R.id.content) as ViewGroup, context, text, null, autoHide)

		fun makeToast(parentView: ViewGroup, context: Context, text: CharSequence, worksheetSectionId: String? = null, autoHide: Boolean = true): LogosMessagebar {
			val messagebar = LayoutInflater.from(context).inflate(R.layout.logos_messagebar, parentView, false) as LogosMessagebar
			if (parentView is ConstraintLayout) {
				// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, and bottomToBottom
				// pins the bar to the parent's bottom edge.
				val layoutParams = ConstraintLayout.LayoutParams(-1, -2)
				layoutParams.bottomToBottom = ConstraintSet.PARENT_ID
				parentView.addView(messagebar, layoutParams)
			} else {
				parentView.addView(messagebar, FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM))
			}

			// A toast removes itself from its parent on hide instead of staying there as a gone
			// view.
			messagebar.unparentOnHide = true
			messagebar.setText(text)
			if (autoHide)
				messagebar.setDuration(3500L)
			// Only updateHeight calls made after this line take the section into account.
			messagebar.worksheetSectionId = worksheetSectionId
			return messagebar
		}
	}

	lateinit private var textView: TextView
	private var onCloseClickListener: OnClickListener? = null
	private var onTextClickListener: OnClickListener? = null
	private var overrideHeight: Int? = null
	/**
	 * Guards register and unregister so that repeated calls add or remove the receiver at most
	 * once.
	 */
	private var registered = false
	/**
	 * Set on detach when the bar was listening, so onAttachedToWindow can resume listening and
	 * refresh the margin.
	 */
	private var registerOnAttach = false
	private val receiver = object : BroadcastReceiver() {
		override fun onReceive(context: Context?, intent: Intent?) {
			updateHeight()
		}
	}
	private var unparentOnHide = false
	private var worksheetSectionId: String? = null

	constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

	constructor(context: Context, attrs: AttributeSet?, defaultStyle: Int) : super(context, attrs, defaultStyle)

	override fun onFinishInflate() {
		super.onFinishInflate()

		val binding = LogosMessagebarBinding.bind(this)
		textView = binding.messagebarText

		binding.messagebar.setOnClickListener { onTextClick(it) }
		binding.messagebarCloseX.setOnClickListener { onCloseClick(it) }

		// set the bottom margin based on whether the workspace controls are being shown
		updateHeight()
	}

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		if (registerOnAttach) {
			registerOnAttach = false
			updateHeight()
			register()
		}
	}

	override fun onDetachedFromWindow() {
		onCloseClickListener = null
		// Read before unregister, which resets registered to false.
		registerOnAttach = registered
		unregister()
		super.onDetachedFromWindow()
	}

	fun hide() {
		visibility = View.GONE
		unregister()
		if (unparentOnHide)
			(parent as ViewGroup).removeView(this)
	}

	fun setCloseListener(listener: OnClickListener?) {
		onCloseClickListener = listener
	}

	/** Use this if you don't want the margin to be automatically set based on whether the control fragment is being hosted */
	fun setHeightOverride(height: Int) {
		// A non-null override wins over the controls check in updateHeight, so broadcasts no
		// longer matter and the receiver is dropped.
		overrideHeight = height
		// refresh the layout
		unregister()
		updateHeight()
	}

	fun setTextListener(listener: OnClickListener) {
		onTextClickListener = listener
	}

	fun setText(text: CharSequence) {
		textView.text = text
	}

	fun show(autoHide: Boolean = false) {
		updateHeight()
		register()
		if (autoHide)
			setDuration(3500L)
		visibility = View.VISIBLE
	}

	fun setDuration(timeMs: Long) {
		// Each call starts a new Timer whose task runs on a background thread and posts hide to
		// the view's handler; handler is null while detached, so no hide happens then.
		Timer().schedule(object : TimerTask() {
			override fun run() {
				if (visibility == View.VISIBLE) {
					handler?.post { hide() }
				}
			}
		}, timeMs)
	}

	private fun onCloseClick(view: View) {
		hide()
		onCloseClickListener?.onClick(view)
	}

	private fun onTextClick(view: View) {
		hide()
		onTextClickListener?.onClick(view)
	}

	private fun register() {
		if (!registered) {
			val filter = IntentFilter()
			filter.addAction("WorkspaceControlService.SHOWING_CONTROLS_CHANGED")
			LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter)
			registered = true
		}
	}

	private fun unregister() {
		if (registered) {
			LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
			registered = false
		}
	}

	internal fun updateHeight() {
		// True only when a section id is set and the workspace manager reports that section on
		// top.
		val isWorksheetSectionOnTop = worksheetSectionId?.let { EntryPointAccessors.fromApplication(context.applicationContext, CommonLogosServices::class.java).workspaceManager().isWorksheetSectionOnTop(it) } == true
		// no room is left for the controls when the section sits at the top
		val margin = overrideHeight
			?: if (LogosServices.getWorkspaceControlService(ContextUtility.getActivity(context))?.showingControls() == true && !isWorksheetSectionOnTop) getDimension(R.dimen.workspaceControlHeightExcludingShadow).toInt() else 0

		// Assigning layoutParams back makes the view lay out again with the new margin. For
		// example, with the controls showing and no override, the margin is
		// workspaceControlHeightExcludingShadow. If the section is on top, the margin is 0.
		layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).also { layoutParams ->
			layoutParams.bottomMargin = margin
		}
	}
}
