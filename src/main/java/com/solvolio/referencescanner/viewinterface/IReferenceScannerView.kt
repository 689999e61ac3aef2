package com.solvolio.referencescanner.viewinterface

import android.net.Uri

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment

interface IReferenceScannerView {
    fun onResume()

    /**
    Should a reference selection return the search result instead of creating the results screen.
     */
    fun shouldReturnResult(returnResult: Boolean)

    /**
    Gets the fragment for this view
     */
    var fragment: Fragment

    /**
    Gets the gallery image result launcher.
     */
    var getGalleryImageResult: ActivityResultLauncher<String?>?

    fun goBack()

    /**
     * Receives several candidate results, as opposed to noResultsFound when there are none.
     */
    fun showMultipleResults(results: List<String>)

    fun noResultsFound()

    fun noConnectionWarning()

    fun slowConnectionWarning()

    fun showScanning()

    /**
    Hide the 'scanning' indicator.
     */
    fun hideScanning()

    fun pauseCamera()

    fun resumeCamera()

    /**
     * The uri is nullable, so implementations must handle a null uri without failing.
     */
    fun processGalleryImage(uri: Uri?)
}
