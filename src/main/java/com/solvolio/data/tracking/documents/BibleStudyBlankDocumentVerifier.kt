/*
 * Lets the blank-document check handle Bible study documents by matching their runtime type and
 * leaving the emptiness decision to the repository.
 */
package com.solvolio.data.tracking.documents

import com.solvolio.data.biblestudybuilder.BibleStudyBuilderRepository
import com.solvolio.data.xamarin.biblestudybuilderapi.models.BibleStudyDocumentDto

class BibleStudyBlankDocumentVerifier(
    private val bibleStudyBuilderRepository: BibleStudyBuilderRepository
) : BlankDocumentVerifier<BibleStudyDocumentDto> {

    override val documentKind = "BibleStudy"

    override fun supportsDocument(document: Any): Boolean {
        return document is BibleStudyDocumentDto
    }

    override suspend fun isDocumentBlank(document: BibleStudyDocumentDto): Result<Boolean> {
        // The repository's Result is returned unchanged, so a failure reaches the caller as a
        // failure.
        return bibleStudyBuilderRepository.isDocumentEmpty(document)
    }
}
