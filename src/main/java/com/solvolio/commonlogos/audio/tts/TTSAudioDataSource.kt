/*
 * Supplies text-to-speech tracks for one resource, one track per display article, optionally
 * clipped to the bounds range. prepare, run off the main thread, opens the resource, loads its
 * catalog info and builds a TTSTextPreparer; getTrackAtIndex and the request lookup return null
 * until then. Each track's text and timed audio marks come from that preparer, and the navigation
 * methods move between marks or to neighbouring articles. A lock keyed by resourceId guards
 * preparation and the track lookups.
 */
package com.solvolio.commonlogos.audio.tts

import android.util.Log
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.audio.AudioDataSource
import com.solvolio.commonlogos.audio.AudioMark
import com.solvolio.commonlogos.audio.AudioRequest
import com.solvolio.commonlogos.audio.ReadAlongAudioRequest
import com.solvolio.commonlogos.audio.TrackInfo
import com.solvolio.core.utility.ThreadUtility
import com.solvolio.digitallibrary.IResourceInfo
import com.solvolio.digitallibrary.IResourceInfoUtility
import com.solvolio.digitallibrary.LogosResource
import com.solvolio.digitallibrary.LogosResourceDisplayArticle
import com.solvolio.digitallibrary.ResourceFieldSet
import com.solvolio.digitallibrary.ResourceTextRange
import com.solvolio.digitallibrary.ResourceTextRangeParceler
import com.solvolio.digitallibrary.ResourceUrlUtility
import com.solvolio.utility.SinaiLock
import com.solvolio.utility.asyncwork.WorkState
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler

/**
 * Parcelize writes only the constructor properties resourceId and bounds, using the given parceler
 * for the nullable range; every other field must be rebuilt by prepare.
 */
@Parcelize
@TypeParceler<ResourceTextRange?, ResourceTextRangeParceler>()
class TTSAudioDataSource(
    val resourceId: String,
    val bounds: ResourceTextRange? = null // Optional limits on what to speak.
) : AudioDataSource() {

    private lateinit var resource: LogosResource
    private lateinit var resourceInfo: IResourceInfo
    private lateinit var ttsTextPreparer: TTSTextPreparer
    // Article number of the first display article; a track index is an article number minus this,
    // so with 40 here article 43 is track 3.
    private var firstArticleNo = 0

    override fun getTimingInaccuracyMs(): Int = 200

    override fun showSeekBar() = true

    override fun prepare() {
        // The resource open and the blocking catalog lookup below belong on a background thread.
        ThreadUtility.verifyThreadIsInBackground()
        // Lock so that multiple threads can't prepare the same resource at the same time.
        SinaiLock.lock(resourceId).use {
            // The casts and the !! throw if the resource is not a LogosResource or the catalog has
            // no info for it.
            resource = LogosServices.getOpenResourceHelper().openResource(resourceId, true) as LogosResource
            resourceInfo = LogosServices.getLibraryCatalog()
                .getResourceBlocking(resourceId, ResourceFieldSet.ALL_FIELDS)!!
            ttsTextPreparer = TTSTextPreparer(resource, resourceInfo)
            firstArticleNo = (resource.firstDisplayArticle as LogosResourceDisplayArticle).article
        }
    }

    override fun getTrackAtIndex(index: Int): TrackInfo? {
        SinaiLock.lock(resourceId).use {
            // Returns null for an unprepared source or an index outside 0 until the article count.
            if (!isPrepared() || index < 0 || index >= getTrackCount()) return null
            val trackInfo = getTrackInfo(getLogosResourceDisplayArticle(index))
            // A blank article is skipped by recursing forward, so runs of blank articles are
            // passed over, the returned track's index can exceed the one asked for, and null comes
            // back once past the end.
            if (trackInfo.text.isNullOrBlank()) {
                Log.i(TAG, "Text blank so getting next track")
                return getNextTrack(index)
            }
            return trackInfo
        }
    }

    override fun getTrackInfoForNextMilestoneMark(
        currentTrackIndex: Int,
        currentTime: Int
    ): TrackInfo? {
        Log.d(TAG, "getTrackInfoForNextMilestoneMark $currentTime")
        // Step to the next audio mark, or to the next track once past the last mark.
        val track = getTrackAtIndex(currentTrackIndex)
        track?.let {
            val audioMarks = track.audioMarks // Assumed to be in increasing time order.
            val lastTime = audioMarks.lastOrNull()?.time
            // With marks at 0, 1500 and 3200 ms: at 2000 this returns the track from 3200, at 3500
            // it moves to the next track from its start, and on the last track it returns null.
            if (lastTime != null && currentTime > lastTime &&
                currentTrackIndex < getTrackCount() - 1) {
                // We're at the end of the track but there are more.
                return getNextTrack(currentTrackIndex)
            } else {
                val nextMilestoneMark = audioMarks.firstOrNull {
                    it.time > currentTime
                }
                nextMilestoneMark?.let {
                    return track.copy(startTimeMillis = nextMilestoneMark.time)
                }
            }
        }
        return null
    }

    override fun getTrackInfoForPrevMilestoneMark(
        currentTrackIndex: Int,
        currentTime: Int
    ): TrackInfo? {
        Log.d(TAG, "getTrackInfoForPrevMilestoneMark $currentTime")
        val track = getTrackAtIndex(currentTrackIndex)
        track?.let {
            val audioMarks = track.audioMarks // Assumed to be in increasing time order.
            // Find index of new marker.
            val newIndex = audioMarks.indexOfLast {
                it.time <= currentTime
            }
            // When no mark or only the first has been reached, moves to the previous track at its
            // last mark; null if there is no previous track or it has no marks.
            if (newIndex > 0) {
                return track.copy(startTimeMillis = audioMarks[newIndex - 1].time)
            } else {
                val previousTrack = getPrevTrack(currentTrackIndex)
                previousTrack?.let {
                    val lastTimeOfPreviousTrack = previousTrack.audioMarks.lastOrNull()?.time
                    lastTimeOfPreviousTrack?.let {
                        return previousTrack.copy(startTimeMillis = lastTimeOfPreviousTrack)
                    }
                }
            }
        }
        return null
    }

    override fun getTrackCount(): Int {
        SinaiLock.lock(resourceId).use {
            // Counts every display article of the resource, whether or not bounds exclude it.
            return resource.displayArticleCount
        }
    }

    override fun getTrackInfo(request: AudioRequest): TrackInfo? {
        if (!isPrepared()) return null
        SinaiLock.lock(resourceId).use {
            // Position the resource at the requested index then get the article number and
            // position.
            val readAlongRequest = (request as ReadAlongAudioRequest)
            val position = resource.createPositionFromIndexedOffset(readAlongRequest.indexedOffset, WorkState.NONE)
            val articleNumber = position.articleNumber
            val article = LogosResourceDisplayArticle(resource, articleNumber)
            // The cast above throws for other request types; the !! below throws if the
            // intersection is null.
            val range = if (bounds != null) article.textRange.intersection(bounds) else article.textRange
            val textAndMarks = ttsTextPreparer.createTextAndMarksFor(range!!)
            var startTime = 0
            if (textAndMarks.ttsText.isNotBlank()) {
                // Starts at the time of the last mark, in list order, whose offset is at or before
                // the requested one: offsets 0, 120 and 300 with times 0, 900 and 2100 and offset
                // 200 give 900; with no such mark it starts at 0.
                val lastPlayedMark = textAndMarks.audioMarks.lastOrNull {
                    readAlongRequest.indexedOffset >= it.offset
                }
                lastPlayedMark?.let { startTime = it.time }
                return getTrackInfo(
                    textAndMarks.ttsText,
                    textAndMarks.audioMarks,
                    article,
                    startTime
                )
            }
            // Text was blank, so do the next track.
            Log.i(TAG, "Text blank so getting next track")
            // The following track comes from getTrackAtIndex, so it starts at 0, not at the
            // requested offset.
            return getNextTrack(getTrackIndex(article))
        }
    }

    override fun getNextTrack(currentTrackIndex: Int) = getTrackAtIndex(currentTrackIndex + 1)

    override fun getPrevTrack(currentTrackIndex: Int) = getTrackAtIndex(currentTrackIndex - 1)

    override fun getDisplayableResourceId(): String {
        return resourceId
    }

    override fun isMore(finishedTrackInfo: TrackInfo): Boolean {
        // With bounds, there is more only when the next article's range overlaps them, so playback
        // stops at the first article past the bounds.
        if (!super.isMore(finishedTrackInfo)) return false
        bounds?.let {
            val nextArticleRange =
                getLogosResourceDisplayArticle(finishedTrackInfo.trackIndex + 1).textRange
            return nextArticleRange.intersect(bounds)
        }
        return true
    }

    // Reopens the resource named by the track instead of using the prepared field, rebuilds the
    // article number as first display article plus track index, and returns where that article
    // starts; null if the opened resource is not a LogosResource.
    override fun getIndexedOffset(trackInfo: TrackInfo): Int? {
        (LogosServices.getOpenResourceHelper().openResource(trackInfo.resourceId, true) as? LogosResource)?.let { resource ->
            val articleId = resource.articleNumberToArticleId((resource.firstDisplayArticle as LogosResourceDisplayArticle).article + trackInfo.trackIndex)
            return resource.findDisplayArticleStartPosition(articleId, WorkState.NONE).indexedOffset
        }
        return null
    }

    // Builds a track for a whole article, clipped to bounds when set, always starting at 0 ms.
    private fun getTrackInfo(article: LogosResourceDisplayArticle): TrackInfo {
        val range = if (bounds != null) {
            // Take intersection of article range and the bounds so that we only
            // speak the bounds.
            article.textRange.intersection(bounds)
        } else {
            article.textRange
        }
        val textAndMarks = ttsTextPreparer.createTextAndMarksFor(range!!)
        return getTrackInfo(
            textAndMarks.ttsText,
            textAndMarks.audioMarks,
            article,
            startTimeMilliseconds = 0)
    }

    // Duration is estimated from the text length, not measured, and no audio URL or file is set
    // since the track is spoken from text; the !! throws if no title is found.
    private fun getTrackInfo(
        text: String,
        audioMarks: List<AudioMark>,
        article: LogosResourceDisplayArticle,
        startTimeMilliseconds: Int
    ): TrackInfo {
        Log.d(TAG, "getTrackInfo articleId: ${article.articleId}")
        return TrackInfo(
            trackIndex = getTrackIndex(article),
            trackTitle = "",
            trackName = article.articleId ?: "",
            albumTitle = IResourceInfoUtility.getBestTitle(resourceInfo)!!,
            audioUrl = null,
            audioFile = null,
            albumArtUrl = ResourceUrlUtility.getCoverImageUrl(resourceId),
            startTimeMillis = startTimeMilliseconds,
            durationMilliseconds = TTSSpeakSpeed.estimateSpeakTimeMs(text.length),
            audioMarks = audioMarks,
            text = text,
            resourceId = resourceId)
    }

    // Inverse of getLogosResourceDisplayArticle below.
    private fun getTrackIndex(article: LogosResourceDisplayArticle) =
        article.article - firstArticleNo

    private fun getLogosResourceDisplayArticle(trackIndex: Int) =
        LogosResourceDisplayArticle(
            resource,
            firstArticleNo + trackIndex)

    // Checks the first two fields prepare sets; getTrackAtIndex and the request lookup use it to
    // return null before prepare.
    private fun isPrepared() =
        this::resource.isInitialized && this::resourceInfo.isInitialized

    companion object {
        private const val TAG = "TTSAudioDataSource"
    }

}
