/*
 * Base fragment that ties an optional toolbar and a workspace-change subscription to the fragment
 * lifecycle. onViewCreated builds a ToolbarManager only when the layout has a toolbar view, so
 * showHomeAsUp works only in subclasses whose layout has one. Between onResume and onPause it
 * listens for position changes on the parent's worksheet section and calls onWorkspaceUpdated
 * while the fragment is visible. The parent fragment must implement IMainControllerFragment.
 */
package com.solvolio.commonlogos.readingplan.view

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.readingplan.container.IMainControllerFragment
import com.solvolio.commonlogos.readingplan.viewinterface.ICommonView
import com.solvolio.core.utility.subscription.Subscription
import com.solvolio.utility.android.ToolbarManager
import com.solvolio.utility.unsubscribeAll
import com.solvolio.workspace.model.WorksheetSectionPositionChangeObserver

open class BaseFragment : Fragment(), ICommonView {
	protected var toolbarManager: ToolbarManager? = null
		private set
	private val subscriptions = mutableListOf<Subscription>()

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		val toolbar = view.findViewById<Toolbar?>(R.id.toolbar)
		if (toolbar != null) {
			toolbarManager = ToolbarManager(toolbar, requireActivity())
		}
	}

	override fun onResume() {
		super.onResume()
		// Subscribing here and clearing in onPause keeps one live subscription per resumed period;
		// a null result from subscribe is simply not stored.
		WorksheetSectionPositionChangeObserver().subscribe(worksheetSectionId) {
			if (isVisible) {
				onWorkspaceUpdated()
			}
		}?.addTo(subscriptions)
	}

	override fun onPause() {
		super.onPause()
		subscriptions.unsubscribeAll()
	}

	protected open fun onWorkspaceUpdated() {}

	protected val worksheetSectionId: String
		get() = mainFragment.worksheetSectionId

	protected fun showHomeAsUp(homeAsUp: Boolean, hasKebab: Boolean = false, navigateUp: () -> Unit) {
		toolbarManager!!.showHomeAsUp(homeAsUp, false, hasKebab, navigateUp)
	}

	/**
	 * The cast throws if the parent fragment is missing or is of another type.
	 */
	private val mainFragment: IMainControllerFragment
		get() = parentFragment as IMainControllerFragment

	companion object
}
