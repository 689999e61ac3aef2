/*
 * Serves the display articles of one media resource as playable audio tracks, one track per
 * article. Only the resource id crosses a parcel, so prepare has to run on a background thread
 * before the track methods give results; until then getTrackAtIndex and getTrackInfo return null,
 * and getTrackCount has no resource to read. A lookup resolves an article id, loads its media
 * metadata under the per-resource SinaiLock, and builds a TrackInfo only for audio files, with a
 * local path when the file is on disk. Milestone navigation returns null here.
 */
package com.solvolio.commonlogos.audio;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.solvolio.commonlogos.LogosServices;
import com.solvolio.core.utility.ThreadUtility;
import com.solvolio.core.utility.date.TimeUtility;
import com.solvolio.core.utility.file.FileUtility;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.digitallibrary.IResourceInfo;
import com.solvolio.digitallibrary.IResourceInfoUtility;
import com.solvolio.digitallibrary.LogosResource;
import com.solvolio.digitallibrary.LogosResourceDisplayArticle;
import com.solvolio.digitallibrary.MediaMetadata;
import com.solvolio.digitallibrary.ResourceBaggageManager;
import com.solvolio.digitallibrary.ResourceFieldSet;
import com.solvolio.digitallibrary.ResourcePosition;
import com.solvolio.digitallibrary.ResourceUrlUtility;
import com.solvolio.utility.CloseableLock;
import com.solvolio.utility.MediaUtility;
import com.solvolio.utility.SinaiLock;
import com.solvolio.utility.asyncwork.WorkState;

import java.io.File;
import java.util.Collections;

public final class MediaResourceAudioDataSource extends AudioDataSource
{
    public static final Parcelable.Creator<MediaResourceAudioDataSource> CREATOR = new Creator<MediaResourceAudioDataSource>()
    {
        @Override
        public MediaResourceAudioDataSource createFromParcel(Parcel source)
        {
            return new MediaResourceAudioDataSource(source);
        }

        @Override
        public MediaResourceAudioDataSource[] newArray(int size)
        {
            return new MediaResourceAudioDataSource[size];
        }
    };

    /**
     * The only state written to the parcel; the resource and its info below are rebuilt by
     * prepare.
     */
    private final String m_resourceId;
    /**
     * Set together with m_resource by prepare; isPrepared requires both to be non-null.
     */
    private IResourceInfo m_resourceInfo;
    private LogosResource m_resource;

    public MediaResourceAudioDataSource(String resourceId)
    {
        m_resourceId = resourceId;
    }

    /**
     * Reads back only the id, so a source rebuilt from a parcel is unprepared.
     */
    private MediaResourceAudioDataSource(Parcel source)
    {
        m_resourceId = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(m_resourceId);
    }

    @Override
    public void prepare()
    {
        // Opening the resource and the catalog lookup are blocking calls, so this first checks
        // that it is not on the main thread.
        ThreadUtility.verifyThreadIsInBackground();

        m_resource = (LogosResource) LogosServices.getOpenResourceHelper().openResource(m_resourceId, true);
        m_resourceInfo = LogosServices.getLibraryCatalog().getResourceBlocking(m_resourceId,
                ResourceFieldSet.ALL_FIELDS);
    }

    @Override
    public int getTrackCount()
    {
        // Holds the per-resource lock while reading the count; try-with-resources releases it even
        // if the call throws.
        try(CloseableLock ignored = SinaiLock.INSTANCE.lock(m_resourceId))
        {
            return m_resource.getDisplayArticleCount();
        }
    }

    @Nullable
    @Override
    public TrackInfo getTrackAtIndex(int trackIndex)
    {
        // The bounds use the live article count, e.g. with 5 articles indexes 0 to 4 pass while 5
        // and -1 return null, which is how getNextTrack and getPrevTrack stop at either end.
        if (!isPrepared() || trackIndex < 0 || trackIndex >= getTrackCount())
            return null;

        LogosResourceDisplayArticle article = new LogosResourceDisplayArticle(m_resource, trackIndex);
        return getTrackInfo(article.getArticleId());
    }

    @Nullable
    @Override
    public TrackInfo getTrackInfo(AudioRequest request)
    {
        if (!isPrepared())
            return null;

        // The request must be a MediaResourceAudioRequest; any other subtype fails this cast.
        MediaResourceAudioRequest reqAdv = (MediaResourceAudioRequest) request;
        // The saved position string picks the article, and the request's start time is carried
        // into the track.
        ResourcePosition position = m_resource.loadPositionFromString(reqAdv.getSavedPosition());
        LogosResourceDisplayArticle article = new LogosResourceDisplayArticle(m_resource, position.getArticleNumber());
        return getTrackInfo(article.getArticleId(), reqAdv.getStartTimeMilliseconds());
    }

    @Nullable
    @Override
    public TrackInfo getNextTrack(int currentTrackIndex)
    {
        return getTrackAtIndex(currentTrackIndex + 1);
    }

    @Nullable
    @Override
    public TrackInfo getPrevTrack(int currentTrackIndex)
    {
        return getTrackAtIndex(currentTrackIndex - 1);
    }

    @Nullable
    @Override
    public TrackInfo getTrackInfoForNextMilestoneMark(int curTrackIndex, int curPos)
    {
        //This functionality isn't relevant for Media Resources
        return null;
    }

    @Nullable
    @Override
    public TrackInfo getTrackInfoForPrevMilestoneMark(int curTrackIndex, int curPos)
    {
        //This functionality isn't relevant for Media Resources
        return null;
    }

    @Nullable
    @Override
    public Integer getIndexedOffset(TrackInfo trackInfo)
    {
        // Opens the track's own resource by its id instead of using m_resource, so this works
        // whether or not prepare has run.
        LogosResource logosResource = (LogosResource) LogosServices.getOpenResourceHelper().openResource(trackInfo.getResourceId(), true);
        if (logosResource != null)
        {
            // Turns the track index back into an article id and returns the indexed offset where
            // that article's display starts.
            return logosResource.findDisplayArticleStartPosition(logosResource.articleNumberToArticleId(trackInfo.getTrackIndex()), WorkState.NONE).getIndexedOffset();
        }
        else
        {
            //Return null if the resource could not be opened
            return null;
        }
    }

    @Override
    public String getDisplayableResourceId()
    {
        return m_resourceId;
    }

    @Override
    public boolean showSeekBar()
    {
        return true;
    }

    private boolean isPrepared()
    {
        return m_resource != null && m_resourceInfo != null;
    }

    @Nullable
    private TrackInfo getTrackInfo(String articleId)
    {
        return getTrackInfo(articleId, 0);
    }

    @Nullable
    private TrackInfo getTrackInfo(@Nullable String articleId, int startTime)
    {
        // A null article id, missing metadata and a non-audio file all yield null, which the
        // callers pass on as no track.
        if (articleId == null)
            return null;

        MediaMetadata metadata;
        try(CloseableLock ignored = SinaiLock.INSTANCE.lock(m_resourceId))
        {
            metadata = m_resource.loadMediaMetadataForArticleId(articleId, WorkState.NONE);
        }

        if (metadata == null)
            return null;

        String name = metadata.getName();

        // Media whose name lacks an audio extension is not offered as a track.
        if (!FileUtility.hasAudioExtension(name))
            return null;

        ResourceBaggageManager baggageManager = ResourceBaggageManager.getInstance();
        String trackPathName = baggageManager.getLocalFilePath(metadata);
        File file = StringUtility.isNullOrEmpty(trackPathName) ? null : new File(trackPathName);
        // filePath stays null unless the baggage manager gives a non-empty path that exists on
        // disk, so media not present locally still yields a track, just without a local file.
        String filePath = file != null && file.exists() ? file.getPath() : null;

        // If isMillisecondsAtEndOfMedia holds for the requested start, the track starts at 0;
        // otherwise the start passes through unchanged, e.g. 30000 stays 30000.
        int adjustedStartTime = MediaUtility.isMillisecondsAtEndOfMedia(metadata, startTime) ? 0 : startTime;
        // The metadata's video length is in seconds and is converted to milliseconds for the
        // duration, e.g. 90 becomes 90000; media tracks carry an empty audio-mark list.
        TrackInfo trackInfo = new TrackInfo(metadata.getArticle(),
                StringUtility.emptyIfNull(metadata.getPrimaryTitle()),
                articleId,
                IResourceInfoUtility.getBestTitle(m_resourceInfo),
                name,
                filePath,
                ResourceUrlUtility.INSTANCE.getCoverImageUrl(m_resourceId),
                adjustedStartTime,
                (int) TimeUtility.secondsToMilliseconds(metadata.getVideoLength()),
                Collections.<AudioMark>emptyList(),
                m_resourceId,
                null);
        return trackInfo;
    }

    @Override
    public int describeContents()
    {
        // No file descriptors are written to the parcel, so no special contents are reported.
        return 0;
    }
}
