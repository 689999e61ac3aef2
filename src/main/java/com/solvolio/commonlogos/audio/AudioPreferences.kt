/*
 * Stores audio player state in a private SharedPreferences file and works out where playback of a
 * resource should resume. The open flag, size and resource id are plain reads and writes.
 * getLastPosition and getStartMilliseconds open the resource while holding a per-resource
 * SinaiLock. The first picks the article to resume in, falling back to an early article when the
 * saved one has no media. The second gives the saved offset in that article, reset to zero at the
 * end of the media.
 */
package com.solvolio.commonlogos.audio

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit

import com.solvolio.commonlogos.LogosServices
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.digitallibrary.LogosResource
import com.solvolio.digitallibrary.LogosResourceDisplayArticle
import com.solvolio.digitallibrary.LogosResourcePosition
import com.solvolio.digitallibrary.ResourceDisplayArticle
import com.solvolio.digitallibrary.ResourcePosition
import com.solvolio.digitallibrary.ResourcePreferences
import com.solvolio.utility.MediaUtility
import com.solvolio.utility.SinaiLock
import com.solvolio.utility.asyncwork.WorkState

object AudioPreferences {

    /**
     * This is looked up on every access instead of being cached; the framework hands back the same
     * instance for the same file name.
     */
    private val sharedPreferences: SharedPreferences
        private get() = ApplicationUtility.getApplicationContext()
            .getSharedPreferences(SHARED_PREFS_FILE_NAME, Context.MODE_PRIVATE)

    fun getAudioPlayerWasOpen(): Boolean = sharedPreferences.getBoolean(PREF_AUDIO_PLAYER_OPEN, false)

    /**
     * The KTX edit block applies asynchronously by default, so later reads see the new value in
     * memory while the disk write may still be pending.
     */
    fun setAudioPlayerOpen(open: Boolean) = sharedPreferences.edit {
        putBoolean(PREF_AUDIO_PLAYER_OPEN, open)
    }

    /**
     * Returns null until setAudioPlayerSize has stored a value.
     */
    fun getAudioPlayerSize(): String? = sharedPreferences.getString(PREF_AUDIO_PLAYER_SIZE, null)

    fun setAudioPlayerSize(size: String) {
        sharedPreferences.edit {
            putString(PREF_AUDIO_PLAYER_SIZE, size)
        }
    }

    fun getAudioResourceId(): String? = sharedPreferences.getString(PREF_AUDIO_RESOURCE_ID, null)

    fun setAudioResourceId(resourceId: String) {
        sharedPreferences.edit {
            putString(PREF_AUDIO_RESOURCE_ID, resourceId)
        }
    }

    /**
     * Returns null for a null id or when the id does not open as a LogosResource. The lock is held
     * for the whole lookup, and use releases it on every return path.
     */
    fun getLastPosition(resourceId: String?): ResourcePosition? {
        if (resourceId == null) return null
        SinaiLock.lock(resourceId).use {
            val openResourceHelper = LogosServices.getOpenResourceHelper()
            val resource = openResourceHelper.openResource(resourceId, false) as? LogosResource ?: return null

            val preferencesManager = LogosServices.getPreferencesManager()
            var lastPosition = preferencesManager.getLastPosition(resource)

            // Without media at the last position, fall back to the article after the first display article.
            val mediaMetadata = lastPosition?.let {
                resource.loadMediaMetadataForArticleId(resource.articleNumberToArticleId(it.articleNumber), WorkState.NONE)
            }
            // This branch also runs when no position was saved. Example: with no saved position,
            // first display article A and next article B, the result is B at offset 0. If B is not
            // a LogosResourceDisplayArticle, lastPosition stays as it was, which may be null.
            if (mediaMetadata == null) {
                val firstDisplayArticle = resource.firstDisplayArticle
                val nextDisplayEntry: ResourceDisplayArticle? = firstDisplayArticle?.nextArticle

                val firstDisplayEntry = nextDisplayEntry as? LogosResourceDisplayArticle
                firstDisplayEntry?.let {
                    // Create a resource position at this location with starting offset zero.
                    lastPosition = LogosResourcePosition(resource, it.article, 0)
                }
            }

            return lastPosition
        }
    }

    /**
     * Returns 0 for a null id, a resource that does not open as a LogosResource, or no saved
     * position. Otherwise it returns the saved media offset, in milliseconds, of the last
     * position's article.
     */
    fun getStartMilliseconds(resourceId: String?): Int {
        if (resourceId == null) return 0
        SinaiLock.lock(resourceId).use {
            val openResourceHelper = LogosServices.getOpenResourceHelper()
            val resource = openResourceHelper.openResource(resourceId, false) as? LogosResource ?: return 0
            val preferencesManager = LogosServices.getPreferencesManager()
            val resourcePreferences = ResourcePreferences(preferencesManager, resource)
            val lastPosition = preferencesManager.getLastPosition(resource)
            if (lastPosition != null) {
                val articleId = resource.articleNumberToArticleId(lastPosition.articleNumber)
                val mediaMetadata = resource.loadMediaMetadataForArticleId(articleId, WorkState.NONE)
                val milliseconds = resourcePreferences.getMediaPosition(articleId)
                // Without media metadata the end-of-media check cannot run, so the saved
                // milliseconds are returned unchanged.
                if (mediaMetadata != null) {
                    if (MediaUtility.isMillisecondsAtEndOfMedia(mediaMetadata, milliseconds)) {
                        // The saved position is at the end of the media; start from the beginning instead.
                        return 0
                    }
                }
                return milliseconds
            }
            return 0
        }
    }

    /**
     * Key names for the stored player state; renaming them would leave values already saved under
     * the old keys unread.
     */
    private const val SHARED_PREFS_FILE_NAME = "AudioPlayerPreferences"
    private val PREF_AUDIO_PLAYER_OPEN = "AudioPlayerOpen"
    private val PREF_AUDIO_PLAYER_SIZE = "AudioPlayerSize"
    private val PREF_AUDIO_RESOURCE_ID = "AudioResourceId"
}
