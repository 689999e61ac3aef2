/*
 * Wraps one audio clip, given by a source URL, a caption and a library resource id, as a playback
 * source with exactly one track. The public constructor or the parcel constructor sets the three
 * final fields. prepare() then asks the library catalog asynchronously for the resource's title
 * and stores it in m_resourceTitle once the lookup returns. Every track query goes through the
 * private getTrackInfo(), which builds a TrackInfo at index 0 from the fields. Navigation,
 * milestone and seek-bar queries answer null or false, since there is no other track to move to.
 */
package com.solvolio.commonlogos.audio;

import android.os.Parcel;
import android.os.Parcelable;

import com.solvolio.commonlogos.LogosServices;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.digitallibrary.IResourceInfoUtility;
import com.solvolio.digitallibrary.LogosResource;
import com.solvolio.digitallibrary.ResourceField;
import com.solvolio.digitallibrary.ResourceFieldSet;
import com.solvolio.digitallibrary.ResourceUrlUtility;
import com.solvolio.utility.asyncwork.WorkState;

import java.util.Collections;

public final class SingleTrackAudioDataSource extends AudioDataSource
{
    private final String m_resourceId;
    private final String m_sourceUrl;
    private final String m_caption;
    /**
     * Only field set after construction: the callback registered in prepare() writes it, and
     * writeToParcel does not write it. A copy rebuilt from a parcel therefore shows an empty title
     * until its own prepare() lookup completes.
     */
    private String m_resourceTitle;

    public static final Parcelable.Creator<SingleTrackAudioDataSource> CREATOR = new Parcelable.Creator<SingleTrackAudioDataSource>()
    {
        @Override
        public SingleTrackAudioDataSource createFromParcel(Parcel parcel)
        {
            return new SingleTrackAudioDataSource(parcel);
        }

        @Override
        public SingleTrackAudioDataSource[] newArray(int i)
        {
            return new SingleTrackAudioDataSource[i];
        }
    };

    public SingleTrackAudioDataSource(String sourceUrl, String caption, String resourceId)
    {
        m_sourceUrl = sourceUrl;
        m_resourceId = resourceId;
        // The caption is stored as empty rather than null, so writeToParcel and getTrackInfo()
        // never see a null caption from this constructor.
        m_caption = StringUtility.emptyIfNull(caption);
    }

    private SingleTrackAudioDataSource(Parcel parcel)
    {
        // Reads in the same order writeToParcel writes: source URL, resource id, caption. Changing
        // one order without the other swaps the fields.
        m_sourceUrl = parcel.readString();
        m_resourceId = parcel.readString();
        m_caption = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeString(m_sourceUrl);
        parcel.writeString(m_resourceId);
        parcel.writeString(m_caption);
    }

    @Override
    public void prepare()
    {
        // Requests only the title fields. The lookup is asynchronous and this method returns at
        // once, so prepare() returning does not mean the title is set yet.
        LogosServices.getLibraryCatalog().getResourceAsync(m_resourceId,
                new ResourceFieldSet(ResourceField.TITLE, ResourceField.CUSTOM_TITLE))
            .thenAccept((resourceInfo) ->
            {
                // A null lookup result leaves the title unset, and getTrackInfo() then shows it as
                // an empty string.
                if (resourceInfo != null)
                {
                    m_resourceTitle = IResourceInfoUtility.getBestTitle(resourceInfo);
                }
            });
    }

    @Override
    public String getDisplayableResourceId()
    {
        return m_resourceId;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public int getTrackCount()
    {
        return 1;
    }

    @Override
    public TrackInfo getTrackAtIndex(int index)
    {
        // Only index 0 exists. For example, index 1 or -1 returns null rather than throwing.
        if (index != 0)
        {
            return null;
        }

        return getTrackInfo();
    }

    @Override
    public TrackInfo getTrackInfo(AudioRequest audioRequest)
    {
        // The request is not consulted, so every request resolves to the single track.
        return getTrackInfo();
    }

    @Override
    public TrackInfo getNextTrack(int currentTrackIndex)
    {
        return null;
    }

    @Override
    public TrackInfo getPrevTrack(int currentTrackIndex)
    {
        return null;
    }

    @Override
    public TrackInfo getTrackInfoForNextMilestoneMark(int currentTrackIndex, int currentPlaybackPosition)
    {
        return null;
    }

    @Override
    public TrackInfo getTrackInfoForPrevMilestoneMark(int currentTrackIndex, int currentPlaybackPosition)
    {
        return null;
    }

    @Override
    public boolean showSeekBar()
    {
        return false;
    }

    @Override
    public boolean showTrackNavigation()
    {
        return false;
    }

    @Override
    public Integer getIndexedOffset(TrackInfo trackInfo)
    {
        // Opens the resource named by the track and casts it to LogosResource; the cast throws if
        // another kind of object comes back. trackInfo must be non-null.
        LogosResource displayableResource = (LogosResource) LogosServices.getOpenResourceHelper()
                .openResource(trackInfo.getResourceId(), true);
        if (displayableResource != null)
        {
            // Uses the track index as an article number. Tracks built by this class have index 0,
            // so the result is the display start offset of the article that number 0 maps to.
            String articleId = displayableResource.articleNumberToArticleId(trackInfo.getTrackIndex());
            return displayableResource.findDisplayArticleStartPosition(articleId, WorkState.NONE).getIndexedOffset();
        }
        // Null when the resource could not be opened.
        return null;
    }

    private TrackInfo getTrackInfo()
    {
        // Builds a new TrackInfo on each call instead of caching one, so a title filled in later
        // by prepare() appears in later results. Index 0, caption, title, source URL, a cover
        // image URL derived from the resource id, and the resource id come from this object; the
        // other arguments are fixed values.
        return new TrackInfo(0, m_caption, StringUtility.emptyIfNull(m_resourceTitle),
                "", m_sourceUrl, null, ResourceUrlUtility.INSTANCE.getCoverImageUrl(m_resourceId),
                0, 0, Collections.emptyList(), m_resourceId, null);
    }
}
