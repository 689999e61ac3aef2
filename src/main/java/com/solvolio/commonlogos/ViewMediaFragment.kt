package com.solvolio.commonlogos

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.activity.ComponentDialog
import androidx.activity.OnBackPressedCallback

import com.solvolio.utility.navigation.ScreenNavigator

import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Lets the user view media attached to resources in Logos.
 *
 * ViewMediaModel manages the UI and keeps track of progress.
 */
@AndroidEntryPoint
class ViewMediaFragment() : Hilt_ViewMediaFragment() {
    @Inject
    lateinit var screenNavigator: ScreenNavigator

    /**
     * Model that handles the UI and the current resource position.
     */
    private var viewMediaModel: ViewMediaModel? = null

    /**
     * Called to have the fragment instantiate its user interface view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.media_view, container, false)
    }

    /**
     * Called immediately after onCreateView() and before onViewStateRestored(Bundle).
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This is null when the host is not an ApplicationActivity.
        val activity = this.requireActivity() as? ApplicationActivity
        // Saved state takes precedence over the screen arguments, so a restored position wins over
        // the one first passed in.
        var mediaArgs = savedInstanceState

        // Without saved state, take the media arguments from the screen arguments
        if (mediaArgs == null)
        {
            val args = this.arguments
            if (args != null) {
                mediaArgs = ViewMediaScreen.fromArgs(args)?.mediaArgs
            }
        }

        // Nothing to show without an ApplicationActivity and media arguments
        if (activity == null || mediaArgs == null) {
            this.screenNavigator.goBack()
            return
        }

        // The model is given goBack so it can close the screen with the current position as the
        // result.
        this.viewMediaModel = ViewMediaModel(activity, view, mediaArgs) { this.goBack() }

        view.setOnTouchListener { v: View, event: MotionEvent ->

            when (event.actionMasked) {
                // Only ACTION_DOWN reaches the model; ACTION_UP is reported as a click for
                // accessibility.
                MotionEvent.ACTION_DOWN -> viewMediaModel?.handleTouchEvent(event)
                MotionEvent.ACTION_UP -> v.performClick()
                }

            // Returning false leaves the event to the view's own handling.
            false
        }

        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                this@ViewMediaFragment.goBack()
            }
        }

        // Back press handler when shown as a dialog
        (this.dialog as? ComponentDialog)?.onBackPressedDispatcher?.addCallback(this.viewLifecycleOwner, callback)
    }

    override fun onStart() {
        super.onStart()
        this.viewMediaModel?.onStart()
    }

    override fun onResume() {
        super.onResume()
        this.viewMediaModel?.onResume()
    }

    override fun onPause() {
        // The model pauses before the fragment does.
        this.viewMediaModel?.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        this.viewMediaModel?.close()
        // Clearing the model makes later lifecycle callbacks and goBack no-ops.
        this.viewMediaModel = null
        super.onDestroyView()
    }

    /**
     * Called to ask the fragment to save its current dynamic state, so it can later be reconstructed in a new
     * instance if its process is restarted.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The model writes into the same bundle that onViewCreated reads back as mediaArgs.
        val model = this.viewMediaModel
        if (model != null) {
            model.onSaveInstanceState(outState)
        } else {
            // Without a view, keep the media arguments from the screen arguments in the bundle.
            this.arguments?.let { ViewMediaScreen.fromArgs(it)?.mediaArgs }?.let { outState.putAll(it) }
        }
    }

    /**
     * Navigate back to the invoking activity.
     */
    private fun goBack(): Boolean {
        // The model is paused before its position is read.
        this.viewMediaModel?.onPause()

        // Return the current resource position to the caller, if known
        val resourcePosition = this.viewMediaModel?.resourcePosition
        val callerId = this.viewMediaModel?.callerId
        // A result is sent only when both position and caller are known; otherwise the screen
        // closes with no result.
        if (resourcePosition != null && callerId != null) {
            val result = Intent()
            result.setData(LogosUriUtility.createLogosResUri(resourcePosition))
            // "CallerId" is the extra the caller reads to match this result.
            result.putExtra("CallerId", callerId)
            return this.screenNavigator.goBackWithResult(result)
        }

        return this.screenNavigator.goBack()
    }
}
