/*
 * Drives a two-step summarization flow. It opens a nearby-articles picker around a text range of a
 * resource, where only articles long enough for summarization can be chosen. Once an article comes
 * back, it records a tracking event and opens the summary screen for that article.
 */
package com.solvolio.digitallibrary.resource.summary

import com.solvolio.commonlogos.R
import com.solvolio.data.library.models.Article
import com.solvolio.data.tracking.ampli.ampli
import com.solvolio.digitallibrary.Resource
import com.solvolio.digitallibrary.resource.nearbyarticles.NearbyArticlesScreen
import com.solvolio.digitallibrary.resource.nearbyarticles.models.NearbyArticlesArguments
import com.solvolio.digitallibrary.resource.summary.models.SummaryArguments
import com.solvolio.utility.navigation.ScreenNavigator

import java.util.Locale

object ArticleSummaryNavigator {

    fun navigate(
        resource: Resource,
        indexedOffset: Int,
        indexedLength: Int,
        screenNavigator: ScreenNavigator,
    ) {
        val arguments = NearbyArticlesArguments(
            resourceId = resource.resourceId,
            resourceVersion = resource.version,
            indexedOffset = indexedOffset,
            indexedLength = indexedLength,
            titleResId = R.string.summarization_choose_article,
            articleEnabler = SummarizationEnabledArticleControl(),
        )
        // The summary uses the returned article's own title and range, not the indexedOffset and
        // indexedLength passed in, which only feed the picker's arguments.
        screenNavigator.navigateForResult<Article>(NearbyArticlesScreen(arguments)) { article ->
            ampli.summarizationSelectArticle(resourceId = resource.resourceId)
            screenNavigator.navigate(
                SummaryScreen(
                    summaryArgs = SummaryArguments(
                        resourceId = resource.resourceId,
                        resourceVersion = resource.version,
                        language = Locale.getDefault().getLanguage(),
                        articleTitle = article.title,
                        indexedOffset = article.textRange.indexedOffset.toInt(),
                        length = article.textRange.indexedLength.toInt(),
                    )
                )
            )
        }
    }
}
