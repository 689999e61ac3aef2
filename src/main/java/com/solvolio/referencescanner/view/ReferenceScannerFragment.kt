/*
 * Inflates the reference scanner layout as a ReferenceScannerView and gives it this fragment, the
 * gallery launcher and the return-result flag from the arguments; onResume is passed on to it. The
 * gallery callback reaches the view through the lateinit field, so onCreateView must run before
 * any result arrives.
 */
package com.solvolio.referencescanner.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.solvolio.commonlogos.R

/**
 * Hosts [ReferenceScannerView]: hands it this fragment, the gallery image launcher and whether a
 * scanned reference returns to the caller.
 */
class ReferenceScannerFragment : Fragment() {
    private lateinit var referenceScannerView: ReferenceScannerView

    /**
     * Registered when the fragment is constructed, since the Activity Result API needs
     * registration before the fragment is created. A cancelled pick hands a null uri to the view.
     */
    private val getGalleryImageResult = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        referenceScannerView.processGalleryImage(uri)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        referenceScannerView = inflater.inflate(R.layout.reference_scanner, container, false) as ReferenceScannerView
        referenceScannerView.fragment = this
        referenceScannerView.getGalleryImageResult = getGalleryImageResult
        // requireArguments throws if the fragment was created without arguments.
        referenceScannerView.shouldReturnResult(ReferenceScannerScreen.fromArgs(requireArguments()).returnResult)
        return referenceScannerView
    }

    override fun onResume() {
        super.onResume()
        referenceScannerView.onResume()
    }
}
