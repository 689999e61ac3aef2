/*
 * Drives the reference scanner screen. It takes a bitmap from the camera or gallery, shows a
 * scanning state and, in a background coroutine, gets references through ReferenceScannerClient
 * and saves the photo as a JPEG. Back on the main thread it returns a reference to the caller,
 * lists several to pick from, or runs a worksheet command. The UI callbacks and that coroutine
 * share fields: the saved photo path, the return-result choice, a cancel flag and the pending job.
 */
package com.solvolio.referencescanner.presenter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Environment
import com.solvolio.core.android.network.ConnectivityUtility
import com.solvolio.referencescanner.ReferenceScannerAppCommand
import com.solvolio.referencescanner.model.ReferenceScannerClient
import com.solvolio.referencescanner.viewinterface.IReferenceScannerView
import com.solvolio.utility.navigation.ScreenNavigator
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ReferenceScannerPresenter(
        val view: IReferenceScannerView,
        private val context: Context,
        private val appCommandFactory: ReferenceScannerAppCommand.Factory,
        private val referenceScannerClient: ReferenceScannerClient,
        private val screenNavigator: ScreenNavigator?
) {
    /**
     * Work launched here runs on the IO dispatcher, so every view call made from it is wrapped in
     * withContext(Dispatchers.Main).
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)
    private var photoPath: String = ""
    private var returnResult = false
    /**
     * The cancel button sets this so that referencesFound ignores a result that still arrives; it
     * is cleared when a scan starts and after each result.
     */
    private var scanningCanceled = false

    private var sendToService: Deferred<Unit>? = null

    fun cancel() {
        sendToService?.cancel()
    }

    fun onDoneButtonClicked() = deleteAndGoBack()

    fun processGalleryImage(uri: Uri) {
        coroutineScope.launch {
            val source = ImageDecoder.createSource(context.contentResolver, uri)
            // A sample size of 1 decodes at full resolution, and the bitmap is made mutable.
            val bitmap = ImageDecoder.decodeBitmap(source) { decoder, _, _ ->
                decoder.setTargetSampleSize(1)
                decoder.isMutableRequired = true
            }
            withContext(Dispatchers.Main) {
                onScanButtonClicked(bitmap)
            }
        }
    }

    fun shouldReturnResult(returnResult: Boolean) {
        this.returnResult = returnResult
    }

    fun onScanButtonClicked(photo: Bitmap) {
        view.showScanning()
        scanningCanceled = false
        view.pauseCamera()
        compressAndSend(photo)
    }

    fun onCancelButtonClicked() {
        view.hideScanning()
        sendToService?.cancel()
        scanningCanceled = true
        deleteFiles()
    }

    fun alertDialogCanceled() {
        deleteAndGoBack()
    }

    fun onResultSelected(result: String) {
        screenNavigator?.goBackWithResult(result)
    }

    fun checkInternetConnection(): Boolean {
        // Check if user is connected to the internet and if the connection is strong enough
        if (!ConnectivityUtility.isConnected(context)) {
            view.noConnectionWarning()
            // Returns true when a warning was shown because the connection is missing or too slow;
            // false means the scan can go ahead.
            return true
        }

        if (ConnectivityUtility.getNetworkBitrate(context) < 5000) {
            view.slowConnectionWarning()
            return true
        }

        return false
    }

    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file
        val imageFile = File.createTempFile(
                "image",  /* prefix */
                ".jpg",  /* suffix */
                context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)  /* directory */
        )
        photoPath = imageFile.absolutePath
        return imageFile
    }

    private fun compressAndSend(bitmap: Bitmap) {
        // Kept so that cancel and onCancelButtonClicked can cancel the job; each scan replaces the
        // stored job.
        sendToService =
                coroutineScope.async {
                    try {
                        val references:List<String> = referenceScannerClient.getVersesFromImage(bitmap)
                        // The photo is written only after recognition returns, and createImageFile
                        // records its path in photoPath for the worksheet command and for
                        // deleteFiles.
                        val imageFile = createImageFile()
                        FileOutputStream(imageFile).use { out ->
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out)
                            out.flush()
                        }

                        withContext(Dispatchers.Main) {
                            referencesFound(references)
                            view.hideScanning()
                            view.resumeCamera()
                        }
                    } catch (e: Exception) {
                        // Cancellation is rethrown so the job ends as cancelled instead of taking
                        // the recovery path below.
                        if (e is CancellationException) throw e
                        withContext(Dispatchers.Main) {
                            // Any other failure clears the flag and restores the camera without
                            // showing a message.
                            scanningCanceled = false
                            view.hideScanning()
                            view.resumeCamera()
                        }
                    }
                }
    }

    internal fun referencesFound(results: List<String>) {
        if (!scanningCanceled) {
            if (results.isNotEmpty()) {
                // With returnResult true, a single result goes straight back to the caller, and
                // two or more are shown for picking. With returnResult false, any non-empty list,
                // even one of a single result, opens a worksheet.
                if (returnResult && results.size == 1) {
                    screenNavigator?.goBackWithResult(results[0])
                } else {
                    if (returnResult) {
                        view.showMultipleResults(results)
                    } else {
                        addResultWorksheet(results)
                    }
                }
            } else {
                noResultsFound()
            }
        }
        // Cleared in every case, so a cancel only suppresses the one result that arrives after it.
        scanningCanceled = false
    }

    private fun noResultsFound() {
        view.hideScanning()
        view.noResultsFound()
    }

    private fun addResultWorksheet(references: List<String>) {
        // The screen is closed before the worksheet command runs with the path of the most
        // recently saved photo.
        view.goBack()
        appCommandFactory.create(photoPath, references).execute()
    }

    private fun deleteAndGoBack() {
        deleteFiles()
        view.goBack()
    }

    private fun deleteFiles() {
        val imageFile = File(photoPath)
        if (imageFile.exists()) {
            imageFile.delete()
        }
    }

    interface Factory {
        fun create(view: IReferenceScannerView): ReferenceScannerPresenter
    }
}
