/*
 * Builds the markup for Bible study documents: a linked icon inserted before referencing text, and
 * a margin ribbon for each document.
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
import com.solvolio.sermonsbiblestudies.BibleStudiesRepo

/**
 * A viewmodel for Bible Study visual markup.
 */
class BibleStudyVisualFilterViewModel(bibleStudiesRepo: BibleStudiesRepo)
    : SermonAndBibleStudyViewModel(bibleStudiesRepo) {

    /**
     * Wraps the image between a link start and an end element, so the icon acts as a link whose
     * URI carries every document id. For example, two references give the multi icon and a link
     * holding both ids. An empty list gives the single icon and a link with no ids.
     */
    override fun getIconMarkupForDocuments(
        documentReferences: List<DocumentReferenceInfo>): ResourceMarkup {
        // A size of 0 or 1 picks the single icon; only two or more pick the multi icon.
        val uriString = if (documentReferences.size > 1)
            "logos-image://icon/bible_study_document_multi_visual_filter"
        else
            "logos-image://icon/bible_study_document_single_visual_filter"
        val uri = Uri.parse(uriString)
        val documentIds = documentReferences.map { document -> document.documentId }
        val selectBibleStudyDocumentsUri = SermonAndBibleStudyEmbeddedResourceDisplayUri(documentIds)
        val startLink = RichTextUriLink()
        startLink.uri = selectBibleStudyDocumentsUri.toUri()
        startLink.isLink = true
        val image = RichTextUriMedia()
        image.uri = uri
        val endLink = RichTextEndElement()
        // The order matters: the end element closes the link opened by startLink, so only the
        // image is clickable.
        val elements: List<RichTextElement> = listOf<RichTextElement>(startLink, image, endLink)
        return TextInsertResourceMarkup(elements, TextInsertResourceMarkupPlacement.Before)
    }

    override fun getRibbonMarkupForDocument(documentReference: DocumentReferenceInfo): ResourceMarkup {
        // The Long literal is converted to an Int color. Lane 0 matches the lane that
        // BibleStudyVisualFilter reports for its margin ribbon.
        return MarginRibbonResourceMarkup(
            0xFF154BC9.toInt(),
            MARGIN_RIBBON_LANE,
                documentReference.documentId)
    }

    companion object {
        private const val MARGIN_RIBBON_LANE = 0
    }
}
