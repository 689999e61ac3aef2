/*
 * Finishes a save once the editor has returned its content. A successful response holding JSON is
 * parsed by Moshi into a SermonContentDto and stored through the fragment's view model. A non-null
 * store result clears the modified flag and marks the document as synced. A null result logs and
 * shows the save-error alert. A failed response is only logged.
 */
package com.solvolio.commonlogos.sermons.view

import android.util.Log
import com.solvolio.commonlogos.R
import com.solvolio.data.xamarin.sermonsapi.models.SermonContentDto

/**
 * Coroutine handler for [SermonEditorPanelFragment.saveNow].
 */
internal class SaveNowCoroutine(private val response: Result<String?>,
                                private val fragment: SermonEditorPanelFragment,
                                private val sermonId: String) {

    /**
     * Run the coroutine.
     */
    suspend fun run() {
        if (response.isSuccess) {
            // A successful but null response ends here, so nothing is saved and the modified flag
            // stays as it was.
            val htmlContent = response.getOrNull() ?: return
            // A parse exception is logged and becomes null. A null parse result also returns
            // early, without saving or showing an alert.
            val sermonContent = try {
                fragment.moshi.adapter(SermonContentDto::class.java)
                    .fromJson(htmlContent)
            } catch (e: Exception) {
                Log.e("Moshi", "Error converting $htmlContent: $e")
                null
            } ?: return

            val result = fragment.viewModel.setSermonContent(sermonId, sermonContent)
            // Cleared only when the save returned a result, so a failed save stays pending.
            if (result != null) fragment.modified = false

            if (result != null) {
                Log.i("SermonEditorPanelFragment", "Successfully saved content for $sermonId")
                fragment.setDocumentHasNeverSynced(false)
            } else {
                Log.e("SermonEditorPanelFragment", "Failed to save sermon content for $sermonId.")
                fragment.showAlert(R.string.sermon_save_error)
            }
        } else if (response.isFailure) {
            Log.e("SermonEditorPanelFragment", "Failed to save sermon content for $sermonId: ${response.exceptionOrNull()}")
        }
    }
}
