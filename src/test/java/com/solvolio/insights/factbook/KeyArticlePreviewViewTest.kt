/*
 * Binds a key-article preview from the inflated layout twice, as a recycled row would be bound:
 * first to a loaded article and then to a loading one. Each bind passes its own onOpenResource
 * callback, which collects opened URIs in one list. After each bind, a click on the resource
 * container shows whether the earlier article can still be opened.
 */
package com.solvolio.insights.factbook

import android.net.Uri
import android.view.LayoutInflater
import com.solvolio.androidlogos.LogosHostRunner
import com.solvolio.androidlogos.launchToMainScreen
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.LayoutKeyArticlePreviewBinding
import com.solvolio.commonlogos.wordlookup.model.KeyArticle
import com.solvolio.insights.factbook.models.InsightsKeyArticle
import com.solvolio.richtext.OnRichTextLinkClickedListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** A key article preview that is bound again (a recycled row) acts on the article it shows now. */
@RunWith(LogosHostRunner::class)
class KeyArticlePreviewViewTest {
    @Test
    fun aReboundPreviewNoLongerOpensTheEarlierArticleFromItsTitle() {
        // The main screen is launched only to give the inflater an activity context.
        val activity = launchToMainScreen()
        val binding = LayoutKeyArticlePreviewBinding.bind(LayoutInflater.from(activity).inflate(R.layout.layout_key_article_preview, null))
        val opened = mutableListOf<Uri>()
        // As FactbookPreviewAdapter binds it: the title opens the article.
        binding.bind(InsightsKeyArticle.Loaded(KeyArticle("", resourceId = "LLS:ESV", indexedOffset = 12, resourceTitle = "ESV")),
            OnRichTextLinkClickedListener(), false, false, true, onOpenResource = { opened += it })
        // While the article is loaded, a click opens exactly one URI.
        binding.containerResource.performClick()
        assertEquals(1, opened.size)
        // The list is cleared so that the next check sees only clicks made after the rebind.
        opened.clear()
        binding.bind(InsightsKeyArticle.Loading, OnRichTextLinkClickedListener(), false, false, true, onOpenResource = { opened += it })

        // This click happens while the preview shows Loading, so it must open nothing.
        binding.containerResource.performClick()

        assertEquals(emptyList<Uri>(), opened)
    }
}
