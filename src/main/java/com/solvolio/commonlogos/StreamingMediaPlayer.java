/*
 * Wraps an Android MediaPlayer that streams from a URL and starts playback once asynchronous
 * preparation finishes. The constructor wires prepared, completion and error listeners, then calls
 * startPlayer, which sets the data source and calls prepareAsync. PreparedListener then marks the
 * player prepared and, if m_playOnPrepared is set, re-enters startPlayer to begin playback. The
 * flags m_dataSourceSet, m_prepared and m_playOnPrepared track this lifecycle, and reset clears
 * all three. close releases and nulls the player, after which the public methods and all three
 * listeners return early.
 */
package com.solvolio.commonlogos;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.Closeable;
import java.io.IOException;

public class StreamingMediaPlayer implements Closeable {

  private String m_url;
  private StreamingMediaPlayerListener m_listener;

  private MediaPlayer m_mediaPlayer;
  /**
   * Set when playback was requested before preparation finished; onPrepared consumes it once.
   */
  private boolean m_playOnPrepared;
  private boolean m_prepared;
  private boolean m_dataSourceSet;

  public interface StreamingMediaPlayerListener {
    void onPreparing();
    void onFailure();
    void onPrepared();
  }

  public StreamingMediaPlayer(String url, StreamingMediaPlayerListener listener) {
    m_url = url;
    m_listener = listener;
    m_mediaPlayer = new MediaPlayer();
    m_mediaPlayer.setOnPreparedListener(new PreparedListener());
    m_mediaPlayer.setOnCompletionListener(new CompletionListener());
    m_mediaPlayer.setOnErrorListener(new ErrorListener());

    startPlayer();
  }

  public void startPlayer() {
    Log.v("StreamingMediaPlayer", "startPlayer m_mediaPlayer " + m_mediaPlayer + " m_prepared " + m_prepared);
    if (m_mediaPlayer == null) {
      return;
    }

    // With no data source the player is idle, so playback is deferred until onPrepared.
    if (!m_dataSourceSet) {
      // Assume not prepared
      m_playOnPrepared = true;
      preparePlayer();
      return;
    }

    // Calls made after the data source is set but before preparation completes do nothing here.
    // Playback then depends on m_playOnPrepared having been set earlier.
    if (m_prepared) {
      boolean isPlaying = m_mediaPlayer.isPlaying();
      Log.v("StreamingMediaPlayer", "startPlayer isPlaying " + isPlaying);
      if (!isPlaying) {
        m_mediaPlayer.start();
      }
    }
  }

  public void changeUrl(String url) {
    if (m_mediaPlayer == null) {
      return;
    }

    Log.v("StreamingMediaPlayer", "changeUrl");
    // The MediaPlayer must be reset to idle before a new data source can be set.
    reset();
    m_url = url;
    m_playOnPrepared = true;
    preparePlayer();
  }

  @Override
  public void close() throws IOException {
    Log.v("StreamingMediaPlayer", "shutdown m_mediaPlayer " + m_mediaPlayer);
    if (m_mediaPlayer != null) {
      m_mediaPlayer.setOnPreparedListener(null);
      m_mediaPlayer.setOnErrorListener(null);

      m_mediaPlayer.reset();
      m_mediaPlayer.release();
      m_mediaPlayer = null;
      m_listener = null;
    }
  }

  private class PreparedListener implements MediaPlayer.OnPreparedListener {
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
      if (m_mediaPlayer == null) {
        return;
      }

      Log.d("StreamingMediaPlayer", "onPrepared m_mediaPlayer " + m_mediaPlayer + " m_playOnPrepared " + m_playOnPrepared);
      m_prepared = true;

      m_listener.onPrepared();

      if (m_playOnPrepared) {
        m_playOnPrepared = false;
        startPlayer();
      }
    }
  }

  private class CompletionListener implements MediaPlayer.OnCompletionListener {
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
      if (m_mediaPlayer == null) {
        return;
      }

      Log.d("StreamingMediaPlayer", "onCompletion m_mediaPlayer " + m_mediaPlayer);
    }
  }

  private class ErrorListener implements MediaPlayer.OnErrorListener {
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
      if (m_mediaPlayer == null) {
        return false;
      }

      Log.e("StreamingMediaPlayer", "Got error " + what + " extra " + extra);
      m_listener.onFailure();
      // The reset returns the player to idle, so a later startPlayer sets the data source and
      // prepares again. Returning true marks the error as handled, so the completion listener is
      // not also called.
      reset();
      return true;
    }
  }

  private void reset() {
    m_playOnPrepared = false;
    m_prepared = false;
    m_dataSourceSet = false;
    m_mediaPlayer.reset();
  }

  private void preparePlayer() {
    // Set before setDataSource so that a failure can clear it; the flag then decides whether
    // prepareAsync runs.
    m_dataSourceSet = true;
    m_listener.onPreparing();

    try {
      Log.d("StreamingMediaPlayer", "Calling setDataSource");
      m_mediaPlayer.setDataSource(m_url);
    } catch (IOException | IllegalArgumentException | SecurityException | IllegalStateException e) {
      Log.e("StreamingMediaPlayer", "setDataSource failed", e);
      m_dataSourceSet = false;
      m_listener.onFailure();
    }

    if (m_dataSourceSet) {
      Log.d("StreamingMediaPlayer", "Calling prepareAsync");
      m_mediaPlayer.prepareAsync();
    }
  }
}
