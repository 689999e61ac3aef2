/*
 * Declares the suspending operations for Bible study building: AI question generation, question
 * search, rich text lookup for a reference, reference scanning in free text, and loading, saving
 * and emptiness checks of study documents. Most calls wrap their payload in a Result so failures
 * return as values. getBibleStudyDocument instead signals absence with null. Saving is split into
 * a suspending call that takes a document and a plain call that takes none.
 */
package com.solvolio.data.biblestudybuilder

import com.solvolio.data.xamarin.biblestudybuilderapi.models.BibleStudyDocumentDto
import com.solvolio.data.xamarin.biblestudybuilderapi.models.GenerateBibleStudyAIQuestionsResponseDto
import com.solvolio.data.xamarin.biblestudybuilderapi.models.SearchBibleStudyQuestionsResponseDto
import com.solvolio.data.xamarin.mobilereaderapi.models.DetectedReferenceDto
import com.solvolio.data.xamarin.mobilereaderapi.models.GetRichTextForBibleReferenceResponseDto

interface BibleStudyBuilderRepository {
    /**
     * The reference is paired with a nullable next value. The search below also takes a nullable
     * limit.
     */
    suspend fun generateBibleStudyAIQuestions(
        reference: String,
        next: String?
    ): Result<GenerateBibleStudyAIQuestionsResponseDto>
    suspend fun searchBibleStudyQuestions(reference: String, limit: Int?, next: String?): Result<SearchBibleStudyQuestionsResponseDto>
    suspend fun getRichTextForReference(reference: String, resourceId: String): Result<GetRichTextForBibleReferenceResponseDto>
    suspend fun scanForReferences(text: String): Result<List<DetectedReferenceDto>>
    /**
     * Returns a nullable DTO rather than a Result, so a caller sees only absence and no failure
     * detail.
     */
    suspend fun getBibleStudyDocument(id: String): BibleStudyDocumentDto?
    suspend fun saveBibleStudyDocumentSoon(bibleStudy: BibleStudyDocumentDto)
    /**
     * This is the only non-suspending member, so it can be called outside a coroutine.
     */
    fun saveBibleStudyDocumentNowIfNeeded()
    suspend fun isDocumentEmpty(bibleStudy: BibleStudyDocumentDto): Result<Boolean>
}
