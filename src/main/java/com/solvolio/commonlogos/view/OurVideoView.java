/*
 * Wraps VideoView so start, resume, pause, stop and completion are reported to one optional
 * OnPlaybackEventListener. The constructor installs its own completion listener on the base class,
 * and the overridden setOnCompletionListener only stores the caller's listener, which the internal
 * one calls before reporting Completed.
 */
package com.solvolio.commonlogos.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

// Our own specialization of VideoView that reports playback events
// (start, resume, pause, stop, completion) to an optional listener.
public class OurVideoView extends VideoView
{
	/**
	 * Caller's completion listener; it is never handed to the base class, which keeps the internal
	 * one.
	 */
	private MediaPlayer.OnCompletionListener m_onCompletionListener;


	// Listener for playback-related events.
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
	private OnPlaybackEventListener m_onPlaybackEventListener;

	public OurVideoView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		super.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
		{
			@Override
			public void onCompletion(MediaPlayer mediaPlayer)
			{
				if (m_onCompletionListener != null)
					m_onCompletionListener.onCompletion(mediaPlayer);
				reportPlaybackEvent(PlaybackEvent.Completed);
			}
		});
	}

	@Override
	public void start()
	{
		super.start();
		// Each event is reported after the base call returns, with no check of the player's actual
		// state.
		reportPlaybackEvent(PlaybackEvent.Start);
	}

	@Override
	public void stopPlayback()
	{
		super.stopPlayback();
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

	private void reportPlaybackEvent(PlaybackEvent playbackEvent)
	{
		if (m_onPlaybackEventListener != null)
			m_onPlaybackEventListener.onPlaybackEvent(playbackEvent);
	}

	@Override
	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener)
	{
		m_onCompletionListener = listener;
	}
	/**
	 * Only one playback listener is kept; a new call replaces it and null turns reporting off.
	 */
	public void setOnPlaybackEventListener(OnPlaybackEventListener listener) { m_onPlaybackEventListener = listener; }
}
