/*
 * Declares the view contract for the reference scanner results screen: it supplies the Android
 * context and image height, and receives the scanned bitmap, passage count, progress-bar
 * visibility, list mode, list adapter and string-keyed navigation requests.
 */
package com.solvolio.referencescanner.viewinterface

import android.content.Context
import android.graphics.Bitmap

import com.solvolio.commonlogos.passagelists.presenter.PassageListPresenter
import com.solvolio.commonlogos.passagelists.view.PassageListAdapter

interface IReferenceScannerResultView {
    /**
    Get the context for this view
     */
    fun getContext(): Context

    fun getImageHeight(): Float

    fun goToScreen(settings: String)

    fun setPassagesCount(numReferences: Int)

    fun progressBarVisible(visible: Boolean)

    fun setImage(bitmap: Bitmap)

    fun setListMode(mode: PassageListPresenter.PassageListMode)

    fun setAdapter(adapter: PassageListAdapter?)
}
