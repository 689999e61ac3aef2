/*
 * Judges whether a note is blank locally from its rich text, with no remote call.
 */
package com.solvolio.data.tracking.documents

import com.solvolio.data.xamarin.mobilenotesapi.models.NoteDto

class NoteBlankDocumentVerifier: BlankDocumentVerifier<NoteDto>  {
    override val documentKind = "Notes"

    override fun supportsDocument(document: Any): Boolean {
        return document is NoteDto
    }

    override suspend fun isDocumentBlank(document: NoteDto): Result<Boolean> {
        // Null content or null rich text counts as not blank, and only empty or whitespace-only
        // text counts as blank.
        return Result.success(document.content?.richText?.isBlank() ?: false)
    }
}
