/*
 * Dialog-style base fragment. onCreateDialog returns an AppCompatDialog with the fragment's theme
 * that cancels on an outside touch. onViewCreated requires a toolbar and a loading_progress
 * ProgressBar in the layout and throws if the toolbar is absent. The back button is configured on
 * resume and unconfigured on pause, so it is active only while the dialog is resumed.
 */
package com.solvolio.commonlogos.readingplan.view

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.Toolbar
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.readingplan.viewinterface.ICommonView
import com.solvolio.utility.android.ToolbarManager
import com.solvolio.utility.view.LargeDialogFragmentBase

open class DialogBaseFragment : LargeDialogFragmentBase(), ICommonView {
	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val dialog: Dialog = AppCompatDialog(requireContext(), theme)

		//
		// Close if dialog is touched outside its bound
		//
		dialog.setCanceledOnTouchOutside(true)
		
		return dialog
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		val toolbar = view.findViewById<Toolbar?>(R.id.toolbar)
		toolbarManager = ToolbarManager(toolbar!!, requireActivity())
		loadingProgress = view.findViewById<View>(R.id.loading_progress) as ProgressBar
	}

	override fun onResume() {
		super.onResume()
		toolbarManager.configureBackButton()
	}

	override fun onPause() {
		super.onPause()
		toolbarManager.unconfigureBackButton()
	}

	companion object

	/**
	 * Set in onViewCreated; reading it before then throws UninitializedPropertyAccessException.
	 */
	protected lateinit var toolbarManager: ToolbarManager
	private lateinit var loadingProgress: ProgressBar
}
