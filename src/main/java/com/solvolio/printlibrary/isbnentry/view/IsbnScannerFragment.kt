/*
 * Shows a back-camera preview and runs every analysed frame through an ML Kit barcode scanner
 * limited to EAN-8 and EAN-13, passing the first ISBN-typed value to the view model while scanning
 * is enabled. Camera permission is requested once the view exists. The preview and analysis are
 * bound to the fragment's lifecycle on each resume. Each frame is handled by processImageProxy,
 * which cancels the previous scan in the shared job field and launches a new coroutine in
 * viewModelScope. scan turns the scanner's callback Task into a suspend call. Scanner failures
 * show warning message bars and report to the view model that processing stopped.
 */
package com.solvolio.printlibrary.isbnentry.view

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import com.google.common.util.concurrent.ListenableFuture
import com.google.mlkit.common.MlKitException
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.IsbnScannerBinding
import com.solvolio.commonlogos.onboarding.feature.FeatureOnboardingDialogUtility
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.utility.view.messagebar.LogosMessageBar
import dagger.hilt.android.AndroidEntryPoint
import java.io.IOException
import java.util.concurrent.Executors
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

@AndroidEntryPoint
class IsbnScannerFragment : Hilt_IsbnScannerFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws through the !! operator.
     */
    private var _binding: IsbnScannerBinding? = null
    val binding: IsbnScannerBinding get() = _binding!!

    /**
     * The latest scan coroutine; replaced on every analysed frame and cancelled by cancelJob.
     */
    private var job: Job? = null

    override val showCurrentlyScanningToast = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same "IsbnScanner" key gates and shows the dialog, which is hosted by
        // childFragmentManager so it belongs to this fragment.
        if (FeatureOnboardingDialogUtility.canShowOnboardingForFeature("IsbnScanner", CommonLogosServices.getProductConfiguration())) {
            val onboardingTitle = resources.getString(R.string.onboarding_isbnscanner_title)
            val onboardingBody = resources.getString(R.string.onboarding_isbnscanner_body)
            FeatureOnboardingDialogUtility.showOnboardingDialog(
                childFragmentManager,
                "IsbnScanner",
                R.drawable.ic_onboarding_library,
                onboardingTitle,
                onboardingBody
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        _binding = IsbnScannerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registration happens before the fragment is started, which the Activity Result API
        // requires.
        val requestPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                // With permission granted, the inherited scanning indicator is shown; analysis
                // itself is started separately from onResume.
                showCurrentlyScanning()
            } else {
                val message = getString(R.string.permission_not_granted)

                // The bar cannot be dismissed, so a user who denied the camera sees it until they
                // tap through to the app's settings page.
                createMessageBar(
                    text = message,
                    dismissStyle = LogosMessageBar.DismissStyle.NOT_DISMISSIBLE,
                    onClickListener = {
                        // open this app's system settings page so the user can grant the permission
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        val uri = Uri.fromParts("package", ApplicationUtility.getPackageName(), null)
                        intent.data = uri
                        startActivity(intent)
                    }
                )
            }
        }

        // Runs on every view creation; when the permission is already held, the callback receives
        // true without prompting.
        requestPermissionLauncher.launch(Manifest.permission.CAMERA)
    }

    override fun onResume() {
        super.onResume()
        // Rebinds on every resume; bindCamera unbinds all use cases first, so repeated resumes do
        // not stack duplicate bindings.
        bindCamera(requireContext())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the destroyed view hierarchy is not retained by the
        // fragment.
        _binding = null
    }

    override fun networkAvailable(available: Boolean) {
        binding.offlineText.visibility = if (available) View.GONE else View.VISIBLE
    }

    override val rootView: ConstraintLayout
        get() = binding.root

    override fun cancelJob() {
        job?.cancel()
    }

    fun showError() {
        val message = getString(R.string.error)

        createMessageBar(
            text = message,
            messageBarStyle = LogosMessageBar.MessageBarStyle.WARNING
        )
    }

    /**
     * If the model could not be loaded for some reason.
     */
    fun showModelDownloadingError() {
        val message = getString(R.string.isbn_scanner_model_not_yet_downloaded)

        createMessageBar(
            text = message,
            messageBarStyle = LogosMessageBar.MessageBarStyle.WARNING
        )
    }

    /**
     * Binds the camera preview and the barcode analysis to this fragment's lifecycle.
     */
    private fun bindCamera(context: Context) {

        val cameraProviderFuture: ListenableFuture<ProcessCameraProvider> = ProcessCameraProvider.getInstance(context)
        cameraProviderFuture.addListener(
            {
                // get() does not block here because the listener only runs once the future has
                // completed.
                val cameraProvider = cameraProviderFuture.get()

                val preview = Preview.Builder().build().also {
                    it.setSurfaceProvider(binding.cameraView.surfaceProvider)
                }

                val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
                // Only these two formats are decoded; whether a code is an ISBN is decided later
                // from its valueType.
                val barcodeScannerOptions = BarcodeScannerOptions.Builder()
                    .setBarcodeFormats(Barcode.FORMAT_EAN_8, Barcode.FORMAT_EAN_13)
                    .build()

                val barcodeScanner = BarcodeScanning.getClient(barcodeScannerOptions)
                // With CameraX's default keep-only-latest strategy, a new frame is delivered only
                // after the previous ImageProxy is closed, which here happens when its scan
                // coroutine finishes.
                val imageAnalysis = ImageAnalysis.Builder()
                    .build()
                imageAnalysis.setAnalyzer(Executors.newSingleThreadExecutor()) { imageProxy ->
                    processImageProxy(barcodeScanner, imageProxy)
                }

                try {
                    // Errors from binding, such as no matching camera, are only logged, and the
                    // camera then stays unbound.
                    cameraProvider.unbindAll()
                    // we are using the Fragment as the life cycle owner
                    cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageAnalysis)
                } catch (exception: IllegalStateException) {
                    // Log.e needs a non-null message, so a missing exception message is logged as
                    // an empty string.
                    Log.e(TAG, exception.message ?: "")
                } catch (exception: IllegalArgumentException) {
                    Log.e(TAG, exception.message ?: "")
                }
            },
            ContextCompat.getMainExecutor(context)
        )
    }

    @SuppressLint("UnsafeOptInUsageError")
    private fun processImageProxy(barcodeScanner: BarcodeScanner, imageProxy: ImageProxy) {

        // Run scans in viewModelScope, cancelling any previous scan first so that
        // scans are not processed out-of-order.
        //
        // The imageProxy and its image are always closed once processing is done.
        job?.cancel()
        // viewModelScope runs on the main thread, so the message bars and view model calls below
        // run there.
        job = viewModel.viewModelScope.launch {
            // use closes the proxy even when scanning throws or the coroutine is cancelled, which
            // lets the analyser receive the next frame.
            imageProxy.use { imageProxy ->
                val image = imageProxy.image
                // A proxy without a media image is closed without scanning.
                image?.use { image ->
                    val inputImage = InputImage.fromMediaImage(image, imageProxy.imageInfo.rotationDegrees)
                    try {
                        val barcodes = barcodeScanner.scan(inputImage)
                        // For a frame holding a plain EAN-13 product code and a book's EAN-13
                        // starting with 978, only the second is typed as ISBN and its rawValue is
                        // used; with no ISBN the result is null.
                        val isbnString = barcodes.firstOrNull { barcode -> barcode.valueType == Barcode.TYPE_ISBN }?.rawValue

                        // The string is null when none of the scanned barcodes is an ISBN.
                        isbnString?.let {
                            // only forward the ISBN while scanning is enabled
                            if (enableScanning) {
                                viewModel.processScannedIsbn(it)
                            }
                        }
                    } catch (modelLoadFailure: MlKitException) {
                        // Raised by ML Kit when the scanner cannot run, for example while its
                        // model is not yet available.
                        modelLoadFailure.printStackTrace()
                        showModelDownloadingError()
                        viewModel.processingStopped()
                    } catch (exception: IOException) {
                        showError()

                        // Stop processing.
                        viewModel.processingStopped()
                    }
                }
            }
        }
    }

    /**
     * Suspends until the scanner has finished processing [image] and returns the detected barcodes.
     */
    suspend fun BarcodeScanner.scan(image: InputImage): List<Barcode> {
        // Bridges the Task to a coroutine; cancelling the caller does not stop the Task, and a
        // result arriving afterwards is ignored by the cancelled continuation.
        return suspendCancellableCoroutine { continuation ->
            process(image).addOnCompleteListener { task ->
                if (task.isCanceled) {
                    // Cancelling throws CancellationException in the caller, which the
                    // MlKitException and IOException handlers do not catch.
                    continuation.cancel()
                    return@addOnCompleteListener
                }
                if (task.isSuccessful) {
                    continuation.resume(task.result)
                } else {
                    // Supplies an exception when a failed Task reports none, so the caller always
                    // receives a failure.
                    val exception = task.exception ?: IllegalStateException("Error")
                    continuation.resumeWithException(exception)
                }
            }
        }
    }

    companion object {
        /**
         * Fully qualified class name, used as the log tag for camera binding errors.
         */
        private val TAG = IsbnScannerFragment::class.java.name
    }
}
