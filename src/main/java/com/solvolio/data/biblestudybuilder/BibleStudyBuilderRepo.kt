/*
 * Wraps two remote APIs behind BibleStudyBuilderRepository: the study-builder API loads and saves
 * documents, generates and searches questions and reports content info, while the reader API scans
 * text for references and fetches passage rich text. Most methods build a request DTO and return
 * the API's Result, sometimes reduced to one field. Saving can be deferred:
 * saveBibleStudyDocumentSoon keeps one DispatcherCaller that holds the latest document, and
 * saveBibleStudyDocumentNowIfNeeded asks that caller to run at once. The deferred save itself is
 * launched on a main-dispatcher scope.
 */
package com.solvolio.data.biblestudybuilder

import android.util.Log
import com.solvolio.data.xamarin.biblestudybuilderapi.client.BibleStudyBuilderApi
import com.solvolio.data.xamarin.biblestudybuilderapi.models.BibleStudyDocumentDto
import com.solvolio.data.xamarin.biblestudybuilderapi.models.GenerateBibleStudyAIQuestionsRequestDto
import com.solvolio.data.xamarin.biblestudybuilderapi.models.GenerateBibleStudyAIQuestionsResponseDto
import com.solvolio.data.xamarin.biblestudybuilderapi.models.GetBibleStudyDocumentInfoRequestDto
import com.solvolio.data.xamarin.biblestudybuilderapi.models.GetBibleStudyDocumentRequestDto
import com.solvolio.data.xamarin.biblestudybuilderapi.models.SaveBibleStudyDocumentRequestDto
import com.solvolio.data.xamarin.biblestudybuilderapi.models.SearchBibleStudyQuestionsRequestDto
import com.solvolio.data.xamarin.biblestudybuilderapi.models.SearchBibleStudyQuestionsResponseDto
import com.solvolio.data.xamarin.mobilereaderapi.client.MobileReaderApi
import com.solvolio.data.xamarin.mobilereaderapi.models.DetectedReferenceDto
import com.solvolio.data.xamarin.mobilereaderapi.models.GetRichTextForBibleReferenceRequestDto
import com.solvolio.data.xamarin.mobilereaderapi.models.GetRichTextForBibleReferenceResponseDto
import com.solvolio.data.xamarin.mobilereaderapi.models.PassageOptionsDto
import com.solvolio.data.xamarin.mobilereaderapi.models.ScanForReferencesRequestDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class BibleStudyBuilderRepo(
    private val bibleStudyBuilderApi: BibleStudyBuilderApi,
    private val mobileReaderApi: MobileReaderApi
) : BibleStudyBuilderRepository {
    companion object {
        private val TAG = BibleStudyBuilderRepo::class.simpleName
    }
    /**
     * Only the most recently scheduled caller is kept, so each deferred save replaces the document
     * that a pending one would have written.
     */
    private var saveBibleStudyDispatcherCaller: DispatcherCaller? = null
    /**
     * MainScope runs launched saves on the main dispatcher, separate from the caller's coroutine,
     * so they are not cancelled when the caller's scope ends.
     */
    private val coroutineScope: CoroutineScope = MainScope()

    override suspend fun getBibleStudyDocument(id: String): BibleStudyDocumentDto? {
        val input = GetBibleStudyDocumentRequestDto(id)
        val result = bibleStudyBuilderApi.getBibleStudyDocument(input)
        // A failed call and a response without a bibleStudy both give null, so callers cannot tell
        // them apart.
        return result.getOrNull()?.bibleStudy
    }

    override suspend fun saveBibleStudyDocumentSoon(bibleStudy: BibleStudyDocumentDto) {
        // A document without an id is never saved, and any save already pending is left as it is.
        val id = bibleStudy.id ?: return
        // The Runnable captures this exact document instance and cannot suspend, so it launches a
        // coroutine to make the suspending save call.
        val runnable = Runnable {
            coroutineScope.launch {
                val result = saveBibleStudyDocument(bibleStudy)
                if (result.isSuccess) {
                    Log.i(TAG, "Successfully saved bible study document $id.")
                } else {
                    Log.e(TAG, "Failed to save bible study document $id.")
                }
            }
        }
        // Cancel any pending save and schedule a new delayed one
        saveBibleStudyDispatcherCaller?.cancel()
        // Three calls in quick succession leave only the third caller in the field, so only the
        // last document reaches saveBibleStudyDocument.
        saveBibleStudyDispatcherCaller = DispatcherCaller(2000L, runnable).apply { callSoon() }
    }

    override fun saveBibleStudyDocumentNowIfNeeded() {
        // Does nothing if no save has ever been scheduled.
        saveBibleStudyDispatcherCaller?.callNow()
    }

    suspend fun saveBibleStudyDocument(bibleStudy: BibleStudyDocumentDto): Result<Unit> {
        val input = SaveBibleStudyDocumentRequestDto(bibleStudy)
        // map { } drops the response body, keeping success or the original failure.
        return bibleStudyBuilderApi.saveBibleStudyDocument(input).map { }
    }

    override suspend fun generateBibleStudyAIQuestions(
        reference: String,
        next: String?)
        : Result<GenerateBibleStudyAIQuestionsResponseDto> {
        val input = GenerateBibleStudyAIQuestionsRequestDto(
            reference = reference,
            next = next)
        // Returns the API's Result as is, so failures reach the caller unchanged.
        return bibleStudyBuilderApi.generateBibleStudyAIQuestions(input)
    }

    override suspend fun searchBibleStudyQuestions(
        reference: String,
        limit: Int?,
        next: String?)
        : Result<SearchBibleStudyQuestionsResponseDto> {

        val input = SearchBibleStudyQuestionsRequestDto(
            reference = reference,
            limit = limit,
            next = next
        )
        return bibleStudyBuilderApi.searchBibleStudyQuestions(input)
    }

    override suspend fun scanForReferences(text: String)
            : Result<List<DetectedReferenceDto>> {
        val input = ScanForReferencesRequestDto(
            text = text)
        val result = mobileReaderApi.scanForReferences(input)
        return if (result.isSuccess)
            // On success only the references list is returned; on failure the original exception
            // is wrapped in a new failure.
            Result.success(result.getOrThrow().references)
        else
            Result.failure(result.exceptionOrNull()!!)
    }

    override suspend fun getRichTextForReference(
        reference: String,
        resourceId: String)
        : Result<GetRichTextForBibleReferenceResponseDto> {

        val input = GetRichTextForBibleReferenceRequestDto(
            reference = reference,
            resourceId = resourceId,
            options = PassageOptionsDto())
        return mobileReaderApi.getRichTextForBibleReference(input)
    }

    override suspend fun isDocumentEmpty(bibleStudy: BibleStudyDocumentDto): Result<Boolean> {
        val input = GetBibleStudyDocumentInfoRequestDto(bibleStudy)
        val result = bibleStudyBuilderApi.getBibleStudyDocumentInfo(input)
        return if (result.isSuccess)
            // The flag is inverted: hasNonEmptyContent true means the document is not empty, so
            // this returns success(false).
            Result.success(!result.getOrThrow().hasNonEmptyContent)
        else
            Result.failure(result.exceptionOrNull()!!)
    }
}
