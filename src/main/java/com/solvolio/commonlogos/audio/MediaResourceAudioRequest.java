/*
 * Carries a request to play a media resource from a saved position and a start time, along with
 * force-play and full-size flags, in a form that can cross a parcel. MediaResourceAudioDataSource
 * uses the saved position to pick the article and the start time to set where its track begins.
 */
package com.solvolio.commonlogos.audio;

import android.os.Parcel;
import android.os.Parcelable;

public final class MediaResourceAudioRequest extends AudioRequest
{
    public static final Parcelable.Creator<MediaResourceAudioRequest> CREATOR
            = new Creator<MediaResourceAudioRequest>()
    {
        @Override
        public MediaResourceAudioRequest createFromParcel(Parcel source)
        {
            return new MediaResourceAudioRequest(source);
        }

        @Override
        public MediaResourceAudioRequest[] newArray(int size)
        {
            return new MediaResourceAudioRequest[size];
        }
    };

    private final boolean m_forcePlay;
    private final String m_savedPosition;
    private final int m_startTimeMilliseconds;
    private final boolean m_fullSize;

    public MediaResourceAudioRequest(String savedPosition, boolean forcePlay, int startTimeMilliseconds, boolean fullSize)
    {
        m_savedPosition = savedPosition;
        m_forcePlay = forcePlay;
        m_startTimeMilliseconds = startTimeMilliseconds;
        m_fullSize = fullSize;
    }

    /**
     * Fields must be read in the same order writeToParcel writes them, namely position, force-play
     * byte, start time and full-size byte; changing one side alone shifts every later field.
     */
    private MediaResourceAudioRequest(Parcel source)
    {
        m_savedPosition = source.readString();
        m_forcePlay = source.readByte() != 0;
        m_startTimeMilliseconds = source.readInt();
        m_fullSize = source.readByte() != 0;
    }

    @Override
    public boolean getForcePlay()
    {
        return m_forcePlay;
    }

    @Override
    public boolean getForceFullSize()
    {
        return m_fullSize;
    }

    public String getSavedPosition()
    {
        return m_savedPosition;
    }

    public int getStartTimeMilliseconds()
    {
        return m_startTimeMilliseconds;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(m_savedPosition);
        // Booleans are stored as bytes 1 and 0, and any nonzero byte reads back as true.
        dest.writeByte(m_forcePlay ? (byte) 1 : (byte) 0);
        dest.writeInt(m_startTimeMilliseconds);
        dest.writeByte(m_fullSize ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }
}
