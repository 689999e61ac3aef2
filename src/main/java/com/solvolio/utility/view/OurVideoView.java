/*
 * Extends VideoView to report start, resume, pause, stop and completion to one playback-event
 * listener, to keep a playback speed across player preparation, and to size itself to the video's
 * aspect ratio. The constructor puts its own completion callback on the base view, and the
 * overridden setters store the caller's listeners so these wrappers can forward to them. The
 * MediaPlayer is captured only inside the prepared wrapper, so setOnPreparedListener must be
 * called (null is allowed) before preparation for speed and sizing to work.
 */
package com.solvolio.utility.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

public class OurVideoView extends VideoView
{
    public interface OnPlaybackEventListener
    {
        void onPlaybackEvent(PlaybackEvent playbackEvent);
    }

    public enum PlaybackEvent
    {
        Start,
        Resume,
        Pause,
        Stop,
        Completed
    }

    /**
     * Video size from the prepared player; zero until then, which onMeasure treats as 1 to give a
     * square.
     */
    private int m_videoWidth = 0;
    private int m_videoHeight = 0;
    /**
     * Requested speed; applied to each newly prepared player and to the current one when it
     * changes.
     */
    private float m_playbackSpeed = 1f;
    /**
     * Cleared by stopPlayback, so speed changes made afterwards are only stored.
     */
    private MediaPlayer m_mediaPlayer;
    private MediaPlayer.OnCompletionListener m_onCompletionListener;
    private MediaPlayer.OnPreparedListener m_onPreparedListener;
    private OnPlaybackEventListener m_onPlaybackEventListener;

    public OurVideoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // Registered on the base view so Completed is always reported; the override below only
        // stores the caller's listener, which this lambda calls first.
        super.setOnCompletionListener(
                mediaPlayer ->
                {
                    if (m_onCompletionListener != null)
                        m_onCompletionListener.onCompletion(mediaPlayer);

                    reportPlaybackEvent(PlaybackEvent.Completed);
                });
    }

    @Override
    public void start()
    {
        super.start();
        reportPlaybackEvent(PlaybackEvent.Start);
    }

    @Override
    public void stopPlayback()
    {
        super.stopPlayback();
        m_mediaPlayer = null;
        reportPlaybackEvent(PlaybackEvent.Stop);
    }

    @Override
    public void pause()
    {
        super.pause();
        reportPlaybackEvent(PlaybackEvent.Pause);
    }

    @Override
    public void resume()
    {
        super.resume();
        reportPlaybackEvent(PlaybackEvent.Resume);
    }

    public float getPlaybackSpeed()
    {
        return m_playbackSpeed;
    }

    public void setPlaybackSpeed(float playbackSpeed)
    {
        // Read before the change because setting a non-zero speed on a MediaPlayer may start
        // playback; the pause below keeps a view that was not playing paused.
        boolean isPlaying = isPlaying();
        m_playbackSpeed = playbackSpeed;

        if (m_mediaPlayer != null)
        {
            m_mediaPlayer.setPlaybackParams(
                    m_mediaPlayer.getPlaybackParams().setSpeed(playbackSpeed));
        }

        if (!isPlaying && m_mediaPlayer != null)
        {
            m_mediaPlayer.pause();
        }
    }

    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener)
    {
        m_onCompletionListener = listener;
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener)
    {
        m_onPreparedListener = listener;

        super.setOnPreparedListener(
                mediaPlayer ->
                {
                    // Caching the size and requesting layout makes onMeasure recompute against the
                    // real aspect ratio.
                    m_mediaPlayer = mediaPlayer;
                    m_videoWidth = mediaPlayer.getVideoWidth();
                    m_videoHeight = mediaPlayer.getVideoHeight();
                    requestLayout();

                    // Reapplies the stored speed, so a speed set before preparation or before a
                    // restart takes effect.
                    m_mediaPlayer.setPlaybackParams(
                            mediaPlayer.getPlaybackParams().setSpeed(m_playbackSpeed));

                    if (m_onPreparedListener != null)
                        m_onPreparedListener.onPrepared(mediaPlayer);
                });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int width = (m_videoWidth > 0 ? m_videoWidth : 1);
        int height = (m_videoHeight > 0 ? m_videoHeight : 1);
        int measureSpecWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int measureSpecHeight = View.MeasureSpec.getSize(heightMeasureSpec);

        int finalWidth;
        int finalHeight;
        float aspectRatio = (float) width / height;

        // For a 1920x1080 video (ratio 1.78) in a 1000x1000 space, 1.0 is not greater, so the
        // width stays 1000 and the height becomes 562.
        if ((float) measureSpecWidth / (float) measureSpecHeight > aspectRatio)
        {
            // The available space is wider than the video, so keep the measured height and fit the width to it.
            finalHeight = measureSpecHeight;
            finalWidth = (int) ((float) measureSpecHeight * aspectRatio);
        }
        else
        {
            // The available space is narrower than the video, so keep the measured width and fit the height to it.
            finalWidth = measureSpecWidth;
            finalHeight = (int) ((float) measureSpecWidth / aspectRatio);
        }

        setMeasuredDimension(finalWidth, finalHeight);
    }

    public void setOnPlaybackEventListener(OnPlaybackEventListener listener)
    {
        m_onPlaybackEventListener = listener;
    }

    /**
     * Runs synchronously on the caller's thread, after the base call returns.
     */
    private void reportPlaybackEvent(PlaybackEvent playbackEvent)
    {
        if (m_onPlaybackEventListener != null)
            m_onPlaybackEventListener.onPlaybackEvent(playbackEvent);
    }
}
