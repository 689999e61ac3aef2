/*
 * Holds two flags for a single-track audio request, force-play and full-size; the getters return
 * them unchanged and a Parcel carries them as one byte each.
 */
package com.solvolio.commonlogos.audio;

import android.os.Parcel;
import android.os.Parcelable;

public final class SingleTrackAudioRequest extends AudioRequest
{
    private final boolean m_forcePlay;
    private final boolean m_fullSize;

    public static final Parcelable.Creator<SingleTrackAudioRequest> CREATOR = new Parcelable.Creator<SingleTrackAudioRequest>()
    {
        @Override
        public SingleTrackAudioRequest createFromParcel(Parcel parcel)
        {
            return new SingleTrackAudioRequest(parcel);
        }

        @Override
        public SingleTrackAudioRequest[] newArray(int i)
        {
            return new SingleTrackAudioRequest[i];
        }
    };

    public SingleTrackAudioRequest(boolean forcePlay, boolean fullSize)
    {
        m_forcePlay = forcePlay;
        m_fullSize = fullSize;
    }

    private SingleTrackAudioRequest(Parcel parcel)
    {
        // Reads the bytes in the order writeToParcel writes them, and any nonzero byte counts as
        // true.
        m_forcePlay = parcel.readByte() != 0;
        m_fullSize = parcel.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        // Writes true as 1 and false as 0, one byte per flag, force-play first.
        parcel.writeByte((byte) (m_forcePlay ? 1 : 0));
        parcel.writeByte((byte) (m_fullSize ? 1 : 0));
    }

    @Override
    public int describeContents()
    {
        return 0;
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

}
