/*
 * A contract for a view model that outlives the context hosting it. The host forwards its attach,
 * lifecycle, state-saving, configuration and menu events to it as calls.
 */
package com.solvolio.core.android

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup

/**
 * The lifecycle callbacks a view model receives from the context that retains it.
 */
interface ISimpleRetainedContextViewModel {
    fun onContextAttach(context: Context)
    fun onContextAttach(context: Context, themeResId: Int)
    fun onCreate(savedInstanceState: Bundle?)
    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
    fun onResume()
    /**
     * Unlike the platform callback, outState is nullable here, so implementers must handle null.
     */
    fun onSaveInstanceState(outState: Bundle?)
    fun onConfigurationChanged(newConfig: Configuration)
    fun onPause()
    fun onDestroyView()
    fun onContextDetach()
    fun onClose()
    fun onMenuItemSelected(item: MenuItem): Boolean
}
