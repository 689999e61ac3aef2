/*
 * Reads printed text from a bitmap on the device with ML Kit's Latin text recognizer and sends the
 * recognized blocks to the reader API, which returns reference strings. The catalog lookup for the
 * preferred Bible's milestone indexes and the text recognition both finish before the API call.
 */
package com.solvolio.referencescanner.model

import android.graphics.Bitmap
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.solvolio.core.utility.ThreadUtility
import com.solvolio.data.xamarin.mobilereaderapi.client.MobileReaderApiClient
import com.solvolio.digitallibrary.IKeyLinkManager
import com.solvolio.digitallibrary.LibraryCatalog
import kotlinx.coroutines.coroutineScope

class ReferenceScannerClient(
        private val client: MobileReaderApiClient,
        private val libraryCatalog: LibraryCatalog,
        private val keyLinkManager: IKeyLinkManager
) {
    suspend fun getVersesFromImage(bitmap: Bitmap): List<String> = coroutineScope {
        // Must run off the main thread because Tasks.await below blocks until recognition
        // finishes.
        ThreadUtility.verifyThreadIsInBackground()
        val bibleId = keyLinkManager.getPreferredBibleResourceId()
        // Becomes null when no milestone index has a data type starting with "bible", and that
        // null goes to scanReferences unchanged.
        val resourceId = libraryCatalog.getMilestoneIndexes(bibleId)
                .firstOrNull { it.dataType?.startsWith("bible") == true }
                ?.dataType
        val recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
        val result = Tasks.await(recognizer.process(InputImage.fromBitmap(bitmap, 0)))
        // Each text block becomes one string, with its line breaks replaced by spaces.
        val input = result.textBlocks.map { it.text.replace("\n", " ") }
        return@coroutineScope client.scanReferences(input, resourceId)
    }
}
