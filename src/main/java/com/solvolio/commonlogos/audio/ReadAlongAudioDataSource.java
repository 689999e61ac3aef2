/*
 * Serves read-along audio, which pairs an audio resource with a surface resource, as tracks taken
 * from a ReadAlongAudioResource that prepare fetches from ReadAlongResourceManager. Both ids cross
 * a parcel but the resource does not, so prepare must run on a background thread before the track
 * methods are used. Track lookups and milestone navigation delegate to that resource, while
 * getIndexedOffset turns a track's start time into a text offset through its audio marks. Equality
 * and hashing use both ids.
 */
package com.solvolio.commonlogos.audio;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.solvolio.core.utility.ThreadUtility;
import com.solvolio.data.infrastructure.HashCodeUtility;

import java.util.List;

public final class ReadAlongAudioDataSource extends AudioDataSource
{
    public static final Parcelable.Creator<ReadAlongAudioDataSource> CREATOR = new Creator<ReadAlongAudioDataSource>()
    {
        @Override
        public ReadAlongAudioDataSource createFromParcel(Parcel source)
        {
            return new ReadAlongAudioDataSource(source);
        }

        @Override
        public ReadAlongAudioDataSource[] newArray(int size)
        {
            return new ReadAlongAudioDataSource[size];
        }
    };

    private final String m_audioResourceId;
    private final String m_surfaceResourceId;
    private ReadAlongAudioResource m_readAlongResource;

    public ReadAlongAudioDataSource(String audioResourceId, String surfaceResourceId)
    {
        m_audioResourceId = audioResourceId;
        m_surfaceResourceId = surfaceResourceId;
    }

    private ReadAlongAudioDataSource(Parcel source)
    {
        m_audioResourceId = source.readString();
        m_surfaceResourceId = source.readString();
    }

    @Override
    public void prepare()
    {
        ThreadUtility.verifyThreadIsInBackground();

        m_readAlongResource = ReadAlongResourceManager.getInstance().getAudioResource(m_audioResourceId);
    }

    @Override
    public int getTrackCount()
    {
        return m_readAlongResource.getAudioFileCount();
    }

    @Nullable
    @Override
    public TrackInfo getTrackAtIndex(int trackIndex)
    {
        // The bounds use the audio file count, so getNextTrack past the last file and getPrevTrack
        // before index 0 both return null.
        if (trackIndex < 0 || trackIndex >= getTrackCount())
            return null;

        return m_readAlongResource.getTrackInfoAtIndex(trackIndex);
    }

    @Nullable
    @Override
    public TrackInfo getTrackInfo(AudioRequest request)
    {
        // Only a ReadAlongAudioRequest is accepted; its indexed offset and force-play flag select
        // the track.
        ReadAlongAudioRequest audioRequest = (ReadAlongAudioRequest) request;
        return m_readAlongResource.getTrackInfo(audioRequest.getIndexedOffset(), audioRequest.getForcePlay());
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

    @Override
    public TrackInfo getTrackInfoForNextMilestoneMark(int curTrackIndex, int curPos)
    {
        // Milestone lookups, unlike the plain track lookups here, first check that they are off
        // the main thread.
        ThreadUtility.verifyThreadIsInBackground();
        return m_readAlongResource.getTrackInfoForNextMilestoneMark(curTrackIndex, curPos);
    }

    @Override
    public TrackInfo getTrackInfoForPrevMilestoneMark(int curTrackIndex, int curPos)
    {
        ThreadUtility.verifyThreadIsInBackground();
        return m_readAlongResource.getTrackInfoForPrevMilestoneMark(curTrackIndex, curPos);
    }

    @Nullable
    @Override
    public Integer getIndexedOffset(TrackInfo trackInfo)
    {
        int timeMillis = trackInfo.getStartTimeMillis();

        List<AudioMark> audioMarks = trackInfo.getAudioMarks();
        if (audioMarks != null)
        {
            // Walks the marks from the end and returns the offset of the last one at or before the
            // start time; with marks in time order at 0, 4000 and 9000 ms and a start of 5000, the
            // 4000 mark's offset is returned.
            for (int i = audioMarks.size() - 1; i >= 0; --i)
            {
                AudioMark audioMark = audioMarks.get(i);
                if (audioMark.time <= timeMillis)
                    return audioMark.offset;
            }
        }

        //Default to position 0
        return 0;
    }

    @Override
    public String getDisplayableResourceId()
    {
        return m_audioResourceId;
    }

    public String getSurfaceResourceId()
    {
        return m_surfaceResourceId;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof ReadAlongAudioDataSource))
            return false;

        ReadAlongAudioDataSource readAlongAudioDataSource = (ReadAlongAudioDataSource)obj;
        // This object's ids are dereferenced, so they must be non-null; a null id on the other
        // object simply compares unequal.
        return m_surfaceResourceId.equals(readAlongAudioDataSource.m_surfaceResourceId) &&
                m_audioResourceId.equals(readAlongAudioDataSource.m_audioResourceId);
    }

    @Override
    public int hashCode()
    {
        // Combines the same two ids that equals compares, keeping hashing consistent with
        // equality.
        return HashCodeUtility.combineHashCodes(HashCodeUtility.getHashCode(m_surfaceResourceId),
                HashCodeUtility.getHashCode(m_audioResourceId));
    }

    @Override
    public boolean showSeekBar()
    {
        return false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The audio id is written before the surface id, the order in which the parcel constructor
        // reads them back.
        dest.writeString(m_audioResourceId);
        dest.writeString(m_surfaceResourceId);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }
}
