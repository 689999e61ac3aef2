/*
 * Declares the suspending operations that answer component requests, so callers must run them from
 * a coroutine. Six of the eight return a Result, which can carry a failure back to the caller as a
 * value. Saving and opening the kebab menu return nothing.
 */
package com.solvolio.biblestudybuilder

import com.solvolio.data.webcomponent.biblestudybuilder.models.GetAIQuestionsComponentInteropRequestDto
import com.solvolio.data.webcomponent.biblestudybuilder.models.GetAIQuestionsComponentInteropResponseDto
import com.solvolio.data.webcomponent.biblestudybuilder.models.GetAutocompleteResultsComponentInteropRequestDto
import com.solvolio.data.webcomponent.biblestudybuilder.models.GetAutocompleteResultsComponentInteropResponseDto
import com.solvolio.data.webcomponent.biblestudybuilder.models.GetBibleResourcesWithReferenceComponentInteropResponseDto
import com.solvolio.data.webcomponent.biblestudybuilder.models.GetResourceQuestionsComponentInteropRequestDto
import com.solvolio.data.webcomponent.biblestudybuilder.models.GetResourceQuestionsComponentInteropResponseDto
import com.solvolio.data.webcomponent.biblestudybuilder.models.GetRichTextForReferenceComponentInteropResponseDto
import com.solvolio.data.webcomponent.biblestudybuilder.models.InteropBibleStudyDto
import com.solvolio.data.webcomponent.biblestudybuilder.models.ScanForReferencesComponentInteropResponseDto

/**
 * Answers the component requests that [BibleStudyBuilderInterop] receives from the Bible Study
 * Builder component.
 */
interface BibleStudyInteropHandler {
    /**
     * Takes a request object, as getAiQuestions and getResourceQuestions also do. The later
     * lookups take plain strings instead.
     */
    suspend fun getAutocompleteResults(request: GetAutocompleteResultsComponentInteropRequestDto): Result<GetAutocompleteResultsComponentInteropResponseDto>

    suspend fun getAiQuestions(request: GetAIQuestionsComponentInteropRequestDto): Result<GetAIQuestionsComponentInteropResponseDto>

    suspend fun getResourceQuestions(request: GetResourceQuestionsComponentInteropRequestDto): Result<GetResourceQuestionsComponentInteropResponseDto>

    /**
     * Returns Unit, so the caller gets no success or failure signal for the save.
     */
    suspend fun saveDocument(bibleStudy: InteropBibleStudyDto)

    /**
     * Carries no data from the component and gives the caller nothing back.
     */
    suspend fun openKebabMenu()

    /**
     * Receives the raw text itself rather than a request object.
     */
    suspend fun scanForReferences(text: String): Result<ScanForReferencesComponentInteropResponseDto>

    /**
     * Takes a reference paired with a resource ID, whereas getBibleResourcesWithReference pairs a
     * reference with a query.
     */
    suspend fun getRichTextForReference(reference: String, resourceId: String): Result<GetRichTextForReferenceComponentInteropResponseDto>

    suspend fun getBibleResourcesWithReference(query: String, reference: String): Result<GetBibleResourcesWithReferenceComponentInteropResponseDto>
}
