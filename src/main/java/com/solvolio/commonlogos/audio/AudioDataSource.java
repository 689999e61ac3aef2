package com.solvolio.commonlogos.audio;

import android.os.Parcelable;

import androidx.annotation.Nullable;

/**
 * Defines the source for Audio in the system
 */
public abstract class AudioDataSource implements Parcelable
{
    /**
     * The implementations shown require a background thread and must run before any track lookups
     * succeed.
     */
    public abstract void prepare();
    public abstract int getTrackCount();
    public abstract String getDisplayableResourceId();

    /** Returns null if the TrackInfo cannot be created for any reason (e.g. no media downloaded) */
    @Nullable
    public abstract TrackInfo getTrackAtIndex(int trackIndex);

    /** Returns null if the TrackInfo cannot be created for any reason (e.g. no media downloaded) */
    @Nullable
    public abstract TrackInfo getTrackInfo(AudioRequest request);

    /** Returns null if the TrackInfo cannot be created for any reason (e.g. no media downloaded) */
    @Nullable
    public abstract TrackInfo getNextTrack(int currentTrackIndex);

    /** Returns null if the TrackInfo cannot be created for any reason (e.g. no media downloaded) */
    @Nullable
    public abstract TrackInfo getPrevTrack(int currentTrackIndex);

    /** Returns the TrackInfo for the next AudioMark marked with a title */
    @Nullable
    public abstract TrackInfo getTrackInfoForNextMilestoneMark(int curTrackIndex, int curPos);

    /** Returns the TrackInfo for the prev AudioMark marked with a title */
    @Nullable
    public abstract TrackInfo getTrackInfoForPrevMilestoneMark(int curTrackIndex, int curPos);

    /** Returns the indexed offset for the given TrackInfo, or NULL if it cannot be obtained */
    @Nullable
    public abstract Integer getIndexedOffset(TrackInfo trackInfo);

    /** Returns true if a Seek Bar should be shown */
    public abstract boolean showSeekBar();

    /** Returns true if a Chapter Enumeration (such as next/prev buttons on the control bar) should be shown */
    public boolean showTrackNavigation()
    {
        // Defaults to showing navigation. Subclasses override it to hide it.
        return true;
    }

    public int getTimingInaccuracyMs()
    {
        // Defaults to 0 ms.
        return 0;
    }

    public boolean isMore(TrackInfo trackInfo)
    {
        // True unless trackInfo is the last track. With 5 tracks, index 3 gives true and index 4
        // gives false. With 0 tracks every index of 0 or more gives false.
        return trackInfo.getTrackIndex() < getTrackCount() - 1;
    }
}
