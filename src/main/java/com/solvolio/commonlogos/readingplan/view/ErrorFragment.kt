/*
 * Error screen: newInstance stores the message under the "ErrorMessage" argument key, and
 * onViewCreated reads it back into error_message after the base class has set up the toolbar. The
 * title becomes the error string and home-as-up is turned off.
 */
package com.solvolio.commonlogos.readingplan.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.solvolio.commonlogos.R

class ErrorFragment : BaseFragment() {
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		return inflater.inflate(R.layout.reading_plan_error, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// The layout must contain a toolbar, or this throws.
		toolbarManager!!.setTitle(R.string.error)

		val errorMessage = view.findViewById<TextView>(R.id.error_message)
		// Missing arguments or a null message leave the text empty.
		errorMessage.text = arguments?.getString("ErrorMessage")

		showHomeAsUp(false) {}
	}

	companion object {
		fun newInstance(errorMessage: String?): ErrorFragment {
			val fragment = ErrorFragment()
			val args = Bundle()
			args.putString("ErrorMessage", errorMessage)
			fragment.arguments = args
			return fragment
		}
	}
}
