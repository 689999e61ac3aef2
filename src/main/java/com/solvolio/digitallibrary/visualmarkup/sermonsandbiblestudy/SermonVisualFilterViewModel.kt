/*
 * Gives the shared view model its sermon-specific markup: an inline icon that links to the
 * referenced documents, and one margin ribbon per document. The icon asset changes with the number
 * of references, and the link URI is built from the ids of all of them.
 */
package com.solvolio.digitallibrary.visualmarkup.sermonsandbiblestudy

import android.net.Uri
import com.solvolio.digitallibrary.SermonAndBibleStudyEmbeddedResourceDisplayUri
import com.solvolio.digitallibrary.visualmarkup.MarginRibbonResourceMarkup
import com.solvolio.digitallibrary.visualmarkup.ResourceMarkup
import com.solvolio.digitallibrary.visualmarkup.TextInsertResourceMarkup
import com.solvolio.digitallibrary.visualmarkup.TextInsertResourceMarkupPlacement
import com.solvolio.richtext.RichTextElement
import com.solvolio.richtext.RichTextEndElement
import com.solvolio.richtext.RichTextUriLink
import com.solvolio.richtext.RichTextUriMedia
import com.solvolio.sermonsbiblestudies.SermonsRepo

class SermonVisualFilterViewModel(repo: SermonsRepo) : SermonAndBibleStudyViewModel(repo) {

    override fun getIconMarkupForDocuments(documentReferences: List<DocumentReferenceInfo>): ResourceMarkup {
        // Two or more references pick the multi icon; one reference, or an empty list, picks the
        // single icon.
        val iconAsset = if (documentReferences.size > 1) "sermon_document_multi_visual_filter" else "sermon_document_single_visual_filter"
        val iconImageUri = Uri.parse("logos-image://icon/$iconAsset")
        val embeddedResourceDisplayUri = SermonAndBibleStudyEmbeddedResourceDisplayUri(documentReferences.map { it.documentId }).toUri()
        // The link element, the icon media and an end element form the inserted content, placed
        // before the text range.
        return TextInsertResourceMarkup(
            listOf<RichTextElement>(
                RichTextUriLink().apply {
                    this.uri = embeddedResourceDisplayUri
                    this.isLink = true
                },
                RichTextUriMedia().apply {
                    this.uri = iconImageUri
                },
                RichTextEndElement()
            ),
            TextInsertResourceMarkupPlacement.Before
        )
    }

    override fun getRibbonMarkupForDocument(documentReference: DocumentReferenceInfo): ResourceMarkup {
        // 0xff4797ff is a Long literal above Int.MAX_VALUE, so toInt() keeps its low 32 bits as a
        // negative Int.
        return MarginRibbonResourceMarkup(
            0xff4797ff.toInt(),
            1,
            documentReference.documentId
        )
    }

    companion object
}
