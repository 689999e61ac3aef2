/*
 * Declares what a clippings document screen must offer its controller: showing or hiding the list
 * and hint text, binding clippings, opening dialogs, navigating and setting the title.
 */
package com.solvolio.commonlogos.clippings

import androidx.fragment.app.DialogFragment
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments

interface IClippingsDocumentView {
    fun showRecyclerView(show: Boolean)
    fun setAdapter(clippingsList: List<ClippingBase>?)
    fun openEditDialog(fragment: DialogFragment)
    fun goToScreen(panelArgs: ReadingFeatureArguments)
    fun showHintText(show: Boolean)
    fun setDocumentTitle(title: String)
}
