/*
 * A homepage card for a video. Tapping it opens the media viewer with the card's video URL, title,
 * subtitle and description. The card always reports that it is not available offline.
 */
package com.solvolio.commonlogos.homepage.domain

import android.content.Context

import com.solvolio.commonlogos.LogosServices
import com.solvolio.data.infrastructure.ApplicationUtility
import com.solvolio.utility.android.ContextUtility

data class VideoHomepageCard(
    override val title: String,
    override val subtitle: String,
    override val description: String,
    val videoUrl: String,
    val thumbnailUrl: String,
    override val kind: HomepageCardKind = HomepageCardKind.VIDEO
) : HomepageCard {

    /**
     * The key holds only the kind with an empty id. Cards of the same kind share a key, and
     * overriding kind gives a different one.
     */
    override val key = HomepageCardKey(kind, "")

    override suspend fun isAvailableOffline() = false

    override fun action(context: Context) {
        val viewMediaManager =
            LogosServices.getViewMediaManager(ApplicationUtility.getApplicationContext())!!
        viewMediaManager.startViewMediaActivity(
            ContextUtility.getActivity(context),
            videoUrl,
            title,
            subtitle,
            description,
            null
        )
    }

    companion object
}
