/*
 * Declares the callbacks through which the insights UI reports user actions to one implementer.
 * These cover expanding and opening documents and factbook previews, rich-text clicks, word-info
 * resource switching and reloads, highlight and note edits, card minimizing and maximizing,
 * translation, upsell and navigation requests. Every method returns Unit, so any result reaches
 * the UI only through state the implementer changes; the interface holds no state and fixes no
 * call order.
 */
package com.solvolio.insights

import android.graphics.Point
import android.graphics.Rect
import android.net.Uri

import com.solvolio.commonlogos.wordlookup.model.KeyArticle
import com.solvolio.commonlogos.wordlookup.model.WordData
import com.solvolio.data.insights.models.InsightsSection
import com.solvolio.data.tracking.ampli.InsightsCardInteraction
import com.solvolio.datatypes.IDataTypeReference
import com.solvolio.datatypes.ILemmaReference
import com.solvolio.insights.actions.InsightsAction
import com.solvolio.insights.factbook.models.FactbookPreview
import com.solvolio.insights.highlight.InsightsHighlight
import com.solvolio.insights.models.InsightsListItem
import com.solvolio.insights.models.InsightsUpsellMessage
import com.solvolio.insights.models.InsightsWordInfo
import com.solvolio.insights.relatedbooks.RelatedBooksPreview
import com.solvolio.insights.sermonsandbiblestudies.models.InsightsDocument
import com.solvolio.insights.wordinfo.models.InsightsWordInfoOriginalText
import com.solvolio.insights.wordinfo.models.InsightsWordInfoProperty
import com.solvolio.insights.wordinfo.models.WordLookupAction
import com.solvolio.richtext.RichTextData

/**
 * Implementers must supply every member; the only default value is cardType on
 * navigateToResourceUri.
 */
interface InsightsAdapterListener {
    fun toggleDocument(document: InsightsDocument)
    fun openDocument(document: InsightsDocument)
    fun toggleFactbookPreview(preview: FactbookPreview)
    fun openFactbook(preview: FactbookPreview)
    fun reloadFactbookKeyArticle(preview: FactbookPreview)
    /**
     * Both rich-text callbacks get a single Point, while navigatePopupOptions and onLinkClicked
     * get a Rect, so anchoring code receives a coordinate in one case and a bounding area in the
     * other.
     */
    fun richTextLinkClicked(at: Point, link: RichTextData)
    fun richTextLongClicked(at: Point, link: RichTextData)
    fun toggleOriginalText(originalText: InsightsWordInfoOriginalText)
    fun togglePropertyGroup(lemma: InsightsWordInfoProperty.OriginalTextInfo.BaseWord.Lemma)
    /**
     * These three overloads differ only in the word-info model paired with the KeyArticle; Kotlin
     * picks one from the static type of the second argument at compile time.
     */
    fun changeWordInfoResource(keyArticle: KeyArticle, keyArticleProperty: InsightsWordInfoProperty.KeyArticleProperty)
    fun changeWordInfoResource(keyArticle: KeyArticle, lemma: InsightsWordInfoProperty.OriginalTextInfo.BaseWord.Lemma)
    fun changeWordInfoResource(keyArticle: KeyArticle, wordLookupData: InsightsWordInfo.WordLookup.Data)
    fun reloadLemmaKeyArticle(lemma: InsightsWordInfoProperty.KeyArticleProperty)
    fun reloadOriginalTextKeyArticle(originalText: InsightsWordInfoOriginalText)
    fun reloadWordLookupKeyArticle(wordLookupData: InsightsWordInfo.WordLookup.Data)
    fun onHighlightClicked(highlight: InsightsHighlight.Markup)
    fun onCreateNewHighlight()
    fun onDeleteSelectedHighlight()
    /**
     * The id is nullable, so implementers must also handle the case where no highlight is
     * selected.
     */
    fun onOpenHighlightStyles(selectedHighlightId: String?)
    fun onAddNote(id: String)
    fun onDeleteNote(id: String)
    fun onAddAnchor(id: String)
    /**
     * Resolved at compile time like changeWordInfoResource: one form takes a key-article property,
     * the other a lemma.
     */
    fun onLemmaWordStudyClicked(keyArticleProperty: InsightsWordInfoProperty.KeyArticleProperty)
    fun onLemmaWordStudyClicked(lemma: InsightsWordInfoProperty.OriginalTextInfo.BaseWord.Lemma)
    fun onSectionClicked(section: InsightsSection)
    fun navigatePopupOptions(at: Rect, linkUri: Uri)
    fun handleWordLookupAction(action: WordLookupAction, wordData: WordData)
    fun onLinkClicked(at: Rect, reference: IDataTypeReference, allowTitle: Boolean)
    fun minimizeCard()
    fun maximizeCard(card: InsightsListItem)
    fun maximizeFactbookCard(openFirstPreview: Boolean)
    fun maximizeSermonsAndBibleStudiesCard(openFirstPreview: Boolean)
    fun maximizeWordInfoCard()
    fun maximizeDebugInfoCard(richTextCard: Boolean)
    fun insightsPinClicked()
    fun selectLookupOptionAtIndex(index: Int)
    fun onSearchForLemmaClicked(lemma: ILemmaReference)
    fun retryTranslation()
    fun copyTranslation()
    fun onAlertClicked()
    /**
     * Because the default is declared on the interface, callers may omit cardType, and overriding
     * members cannot declare a different default.
     */
    fun navigateToResourceUri(uri: Uri, cardType: InsightsCardInteraction.CardType? = null)
    fun onActionSelected(action: InsightsAction)
    fun onUpsellClicked(upsellMessage: InsightsUpsellMessage)
    fun learnMoreAboutQuota()
    fun changeRelatedBook(relatedBook: RelatedBooksPreview)
    fun openRelatedBooksPreview(relatedBook: RelatedBooksPreview)
    fun openTranslationSettings()
    fun searchInlineFactbook(query: String)
}
