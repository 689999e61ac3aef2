/*
 * Hosts a live back-camera preview in an inflated layout and passes user actions (scan, done,
 * cancel, gallery pick, dialog dismissals) to a presenter built from an injected factory, which
 * calls back into the view's display and dialog methods. onFinishInflate must run first: it finds
 * the child views, wires the listeners, creates the presenter and starts the connection check. The
 * camera is bound through CameraX to the fragment's view lifecycle on resume and unbound on pause.
 * Pinch gestures zoom whichever camera is currently bound.
 */
package com.solvolio.referencescanner.view

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.ProgressBar
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.Toolbar
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.solvolio.commonlogos.R
import com.solvolio.datatypes.IBibleReference
import com.solvolio.datatypes.IDataTypeManager
import com.solvolio.referencescanner.ReferenceScannerAppCommand
import com.solvolio.referencescanner.model.ReferenceScannerClient
import com.solvolio.referencescanner.presenter.ReferenceScannerPresenter
import com.solvolio.referencescanner.viewinterface.IReferenceScannerView
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.workspace.IWorkspaceManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ReferenceScannerView : Hilt_ReferenceScannerView, IReferenceScannerView {

    /**
     * Lateinit and read only when the camera is bound, so it must be assigned before onResume or
     * resumeCamera runs.
     */
    override lateinit var fragment: Fragment
    /**
     * While this is null, tapping the gallery button does nothing.
     */
    override var getGalleryImageResult: ActivityResultLauncher<String?>? = null
    @Inject
    lateinit var screenNavigator: ScreenNavigator
    @Inject
    lateinit var referenceScannerClient: ReferenceScannerClient
    @Inject
    lateinit var workspaceManager: IWorkspaceManager
    @Inject
    lateinit var dataTypeManager: IDataTypeManager
    @Inject
    lateinit var appCommandFactory: ReferenceScannerAppCommand.Factory
    @Inject
    lateinit var presenterFactory: ReferenceScannerPresenter.Factory

    /**
     * Assigned at the end of onFinishInflate; every listener and override that reaches the
     * presenter assumes that has already happened.
     */
    private lateinit var presenter: ReferenceScannerPresenter

    private lateinit var imagePreview: PreviewView

    private lateinit var doneButton: View
    private lateinit var galleryButton: View
    private lateinit var scanButton: View
    private lateinit var cancelButton: View
    private lateinit var scanningText: View
    private lateinit var scanningProgress: ProgressBar

    private lateinit var toolbar: Toolbar

    /**
     * Null until a bind succeeds and reset to null on unbind; pinch gestures are ignored while it
     * is null.
     */
    private var camera: Camera? = null

    companion object {
        private val TAG: String = javaClass.simpleName
    }

    /**
     * Used for layout inflation; delegates with a default style of 0.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}

    constructor(
        context: Context, attrs: AttributeSet?, defaultStyle: Int
    ) : super(context, attrs, defaultStyle) {}

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Fetch all the views from the inflated view.
        imagePreview = findViewById(R.id.imagePreview)
        doneButton = findViewById(R.id.doneButton)
        galleryButton = findViewById(R.id.galleryButton)
        scanButton = findViewById(R.id.scanButton)
        cancelButton = findViewById(R.id.cancelButton)
        scanningText = findViewById(R.id.scanningText)
        scanningProgress = findViewById(R.id.scanningProgress)
        toolbar = findViewById(R.id.toolbar)

        // Setup toolbar.
        toolbar.title = resources.getString(R.string.reference_scanner)
        toolbar.setNavigationOnClickListener {
            goBack()
        }
        // Starts hidden, and nothing in this class makes it visible again.
        toolbar.visibility = View.GONE

        // Setup click listeners.
        doneButton.setOnClickListener {
            presenter.onDoneButtonClicked()
        }
        galleryButton.setOnClickListener {
            getGalleryImageResult?.launch("image/*")
        }
        scanButton.setOnClickListener {
            // PreviewView gives no bitmap until a frame has been rendered; a tap before then is
            // ignored.
            imagePreview.bitmap?.let {
                presenter.onScanButtonClicked(it)
            }
        }
        cancelButton.setOnClickListener {
            presenter.onCancelButtonClicked()
        }

        // Setup pinch listener.
        val scaleGestureDetector = ScaleGestureDetector(
            context,
            object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
                override fun onScale(detector: ScaleGestureDetector): Boolean {
                    camera?.let {
                        // scaleFactor is relative to the previous event, so it multiplies the
                        // current ratio: 2.0 × 1.1 = 2.2, then clamped to the camera's min..max.
                        // With no zoom state yet, the fallbacks give 0 × delta = 0, coerced into
                        // 0..1.
                        val currentZoomRatio = it.cameraInfo.zoomState.value?.zoomRatio ?: 0F
                        val delta = detector.scaleFactor
                        val newZoomRatio = currentZoomRatio * delta
                        val minZoomRatio = it.cameraInfo.zoomState.value?.minZoomRatio ?: 0F
                        val maxZoomRatio = it.cameraInfo.zoomState.value?.maxZoomRatio ?: 1F
                        val finalZoomRatio = newZoomRatio.coerceIn(minZoomRatio, maxZoomRatio)
                        it.cameraControl.setZoomRatio(finalZoomRatio)
                    }
                    // Returning true marks the event as handled, so the next scaleFactor is
                    // measured from this event rather than from the gesture's start.
                    return true
                }
            }
        )
        imagePreview.setOnTouchListener { _, motionEvent ->
            scaleGestureDetector.onTouchEvent(motionEvent)
            // Returning true consumes the touch, so the later move events of a pinch reach the
            // scale detector.
            return@setOnTouchListener true
        }

        // Setup the presenter.
        presenter = presenterFactory.create(this@ReferenceScannerView)

        // Check if we have an internet connection.
        presenter.checkInternetConnection()
    }

    override fun onDetachedFromWindow() {
        // Stops presenter work before the view leaves the window, so later results do not update
        // detached views.
        presenter.cancel()
        super.onDetachedFromWindow()
    }

    /**
     * Each result is a raw reference string. Every string must load as an IBibleReference for the
     * cast to succeed, and the label order matches the list, so the tapped index maps back to the
     * raw string.
     */
    override fun showMultipleResults(results: List<String>) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.references)

        builder.setItems(results.map {
            (dataTypeManager.tryLoadReference(it) as IBibleReference).renderCurrentLocalePlainText()
        }.toTypedArray()) { _, which ->
            presenter.onResultSelected(results[which])
        }
        builder.create().show()
    }

    /**
     * Mirror of hideScanning: it swaps the scan button for cancel, shows progress and dims the
     * preview to 35% opacity.
     */
    override fun showScanning() {
        scanningText.visibility = View.VISIBLE
        cancelButton.visibility = View.VISIBLE
        scanButton.visibility = View.GONE
        scanningProgress.visibility = View.VISIBLE
        imagePreview.alpha = 0.35F
    }

    override fun hideScanning() {
        scanningText.visibility = View.GONE
        cancelButton.visibility = View.GONE
        scanButton.visibility = View.VISIBLE
        scanningProgress.visibility = View.GONE
        imagePreview.alpha = 1F
    }

    override fun goBack() {
        screenNavigator.goBack()
    }

    /**
     * Like the other two warning dialogs, the positive button only dismisses, while the negative
     * button and a cancel both report to the presenter.
     */
    override fun slowConnectionWarning() {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.reference_scanner_slow_connection_title)
            .setMessage(R.string.reference_scanner_slow_connection_message)
            .setPositiveButton(R.string.reference_scanner_slow_connection_prompt, null)
            .setNegativeButton(R.string.reference_scanner_cancel, cancelListener)
        // This fires on back press or an outside touch, not on button clicks, so cancelListener
        // covers the button path.
        builder.setOnCancelListener { presenter.alertDialogCanceled() }
        builder.create().show()
    }

    override fun noConnectionWarning() {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.reference_scanner_no_connection_title)
            .setMessage(R.string.reference_scanner_no_connection_message)
            .setPositiveButton(R.string.reference_scanner_no_connection_prompt, null)
            .setNegativeButton(R.string.reference_scanner_cancel, cancelListener)
        builder.setOnCancelListener { presenter.alertDialogCanceled() }
        builder.create().show()
    }

    override fun noResultsFound() {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.reference_scanner_no_results_title)
            .setMessage(R.string.reference_scanner_no_results_message)
            .setPositiveButton(R.string.reference_scanner_no_results_prompt, null)
            .setNegativeButton(R.string.reference_scanner_cancel, cancelListener)
        builder.setOnCancelListener { presenter.alertDialogCanceled() }
        builder.create().show()
    }

    /**
     * Binds the same way as resumeCamera.
     */
    override fun onResume() {
        bindCamera(context)
    }

    override fun pauseCamera() {
        unbindCamera(context)
    }

    override fun resumeCamera() {
        bindCamera(context)
    }

    override fun processGalleryImage(uri: Uri?) {
        // A null uri, for example when the picker is dismissed, is ignored.
        uri?.let { presenter.processGalleryImage(it) }
    }

    override fun shouldReturnResult(returnResult: Boolean) {
        presenter.shouldReturnResult(returnResult)
    }

    /**
     * The lambda reads presenter only when clicked, so it can be built before onFinishInflate
     * assigns it.
     */
    private val cancelListener = DialogInterface.OnClickListener { _, _ ->
        presenter.alertDialogCanceled()
    }

   private fun bindCamera(context: Context) {
        // The provider arrives asynchronously, and the listener runs on the main thread, where
        // touching the preview surface and camera is allowed.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
        cameraProviderFuture.addListener({
            val cameraProvider = cameraProviderFuture.get()
            val preview = Preview.Builder().build()
            preview.setSurfaceProvider(imagePreview.surfaceProvider)
            val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
            try {
                // Make sure we unbind everything
                cameraProvider.unbindAll()
                // Bound to the fragment's view lifecycle owner, so CameraX also stops the camera
                // when that view is destroyed.
                camera = cameraProvider.bindToLifecycle(
                    fragment.viewLifecycleOwner, cameraSelector, preview
                )
            } catch (e: IllegalStateException) {
                // A null exception message is logged as an empty string.
                Log.e(TAG, e.message ?: "")
            } catch (e: IllegalArgumentException) {
                Log.e(TAG, e.message ?: "")
            }
        }, ContextCompat.getMainExecutor(context))
    }

    /**
     * Uses the same asynchronous provider lookup as bindCamera.
     */
    private fun unbindCamera(context: Context) {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
        cameraProviderFuture.addListener({
            val cameraProvider = cameraProviderFuture.get()
            try {
                cameraProvider.unbindAll()
                // Clearing this makes pinch gestures no-ops until the camera is bound again.
                camera = null
            } catch (e: IllegalStateException) {
                Log.e(TAG, e.message ?: "")
            } catch (e: IllegalArgumentException) {
                Log.e(TAG, e.message ?: "")
            }
        }, ContextCompat.getMainExecutor(context))
    }
}
