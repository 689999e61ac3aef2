/*
 * Plays the tracks of an audio data source through one of three player singletons: media, cast or
 * text-to-speech. Which one is used depends on whether casting is active and on the data source's
 * type. Start intents, system broadcasts, player callbacks and binder calls are turned into
 * numbered messages on one background handler thread, and handleMessage runs them in order there.
 * A track waits in m_preparingTrackInfo (or in m_interruptedPreparingTrackInfo if a pause cut its
 * load short) until the player reports it prepared, and then becomes m_currentTrackInfo. State
 * changes pass through processNewState under STATE_LOCK and are broadcast and mirrored into the
 * notification and media session, while a main-thread runnable refreshes any attached scrubber
 * views.
 */
package com.solvolio.commonlogos.audio;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.format.DateUtils;
import android.util.Log;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ComparisonChain;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.audio.cast.CastAudioPlayer;
import com.solvolio.commonlogos.audio.mediaplayer.IMediaPlayerCallbacks;
import com.solvolio.commonlogos.audio.mediaplayer.MediaAudioPlayer;
import com.solvolio.commonlogos.audio.tts.TTSAudioDataSource;
import com.solvolio.commonlogos.audio.tts.TTSAudioPlayer;
import com.solvolio.commonlogos.audio.tts.TTSService;
import com.solvolio.core.android.UIContextHolder;
import com.solvolio.core.android.network.ConnectivityUtility;
import com.solvolio.core.android.network.INetworkConnectivityMonitor;
import com.solvolio.core.android.network.NetworkConnectivityMonitor;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.BitmapUtility;
import com.solvolio.core.utility.ThreadUtility;
import com.solvolio.core.utility.date.TimeUtility;
import com.solvolio.utility.android.BitmapLruCache;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import dagger.hilt.android.AndroidEntryPoint;
import javax.inject.Inject;
import kotlin.Unit;

/**
 * A service that plays the tracks of an {@link AudioDataSource}.  Playback is driven by the intents
 * that start the service and by {@link LogosAudioBinder}.
 */
@AndroidEntryPoint
public class LogosAudioService extends Hilt_LogosAudioService
    implements Handler.Callback, AudioManager.OnAudioFocusChangeListener,
    AudioNotificationFactory.IAudioInformationProvider {

  /**
   * Static, so every instance of the service shares it. processNewState, setNewState, getState and
   * isPlayingState synchronize on it, so a whole transition in doProcessNewState finishes before
   * another thread reads or replaces m_state.
   */
  private static final Object[] STATE_LOCK = new Object[0];

  /**
   * A single binder per service instance; onBind hands the same object to every client, and its
   * methods read and write this service's fields directly.
   */
  private final LogosAudioBinder m_binder = new LogosAudioBinder();

  /**
   * Used for scheduling tasks, such as setting the AudioDataSource and accessing the MediaPlayer,
   * which are not thread-safe.
   */
  private Handler m_backgroundHandler;
  // posts to the main thread
  private Handler m_uiHandler;

  /**
   * The current audio state, guarded by {@link #STATE_LOCK}.
   */
  private LogosAudioState m_state;

  /**
   * Computes the playing time left in the tracks after the current one, and its work is cancelled
   * and recreated on the ERROR and STOPPED transitions.
   */
  private AudioServicePresenter m_audioServicePresenter;

  /**
   * The source of the tracks whose audio should be played.
   */
  private volatile AudioDataSource m_audioDataSource;
  /**
   * When we need to retry playing a track from the beginning it may not still be available from the
   * data source, so keep track of it here in case this happens
   */
  private TrackInfo m_currentTrackInfo;
  /**
   * Track information for the track that is currently being prepared for playing, or null if there
   * isn't currently a track that is being prepared.
   */
  private TrackInfo m_preparingTrackInfo;
  /**
   * Whether the track that is currently preparing should automatically begin playback when it is
   * finished preparing.  This value is stored off since it may or may not correspond to the current
   * state, which might change after the track starts preparing.
   */
  private boolean m_preparingTrackForcePlay;
  /**
   * If the track we were attempting to prepare is interrupted before being finished preparing, we
   * store that {@link TrackInfo} here so it can be prepared again.
   */
  private TrackInfo m_interruptedPreparingTrackInfo;

  /**
   * The audio marks of the current track and the listener notified as they are reached.
   */
  private List<AudioMark> m_audioMarks;
  /**
   * Set through LogosAudioBinder.setAudioMarkListener; while it is null the mark watcher returns
   * without rescheduling itself, which ends the polling loop.
   */
  private AudioMarkListener m_audioMarkListener;
  /**
   * True only after a media-player track finishes preparing outside casting and TTS. It is cleared
   * when a new track starts loading, on ERROR, on STOPPED and in onDestroy; playerInitialized
   * treats casting and TTS as ready whatever this holds.
   */
  private volatile boolean m_mediaPlayerInitialized;
  /**
   * A partial wake lock, taken when playback enters PLAYING and released by message 1, which is
   * sent sixty seconds after a pause or at once on STOPPED, or in onDestroy.
   */
  private PowerManager.WakeLock m_wakeLock;
  private AudioManager m_audioManager;
  /**
   * Receives playback state and track metadata; it is prepared on PLAYING and closed on STOPPED.
   */
  private MediaSessionManager m_mediaSessionManager;

  /**
   * A last created notification so we don't have to re-create it every time it needs to be updated.
   */
  private Notification m_lastNotification;

  /**
   * Index of the current playback speed in {@link #PLAYBACK_SPEEDS}.
   */
  private int m_currentPlaybackSpeedIndex;

  /**
   * Indicates when we have lost audio focus but it's okay to continue playing after it returns.
   */
  private boolean m_duckedLoss;

  // Check this to make sure we don't try to do any more work after already having destroyed
  // everything (especially the background handler, since handling any message would cause a crash).
  private boolean m_destroyed;

  /**
   * Filled asynchronously by the presenter after a non-TTS track prepares; updateTimeLabels adds
   * it to the current track's remaining time to show the total left in the resource.
   */
  private long m_millisecondsRemainingInResource;

  /**
   * Guarded by ALBUM_COVER_LOCK. When it is null, getAlbumCover falls back to m_defaultAlbumCover,
   * which is loaded once from a drawable in onCreate.
   */
  private Bitmap m_albumCover;
  private Bitmap m_defaultAlbumCover;

  /**
   * Guarded by OVERRIDE_TITLE_LOCK; set by the OverrideAudioTitle broadcast and cleared each time
   * a track finishes preparing, and when non-null it replaces the track title in metadata and
   * notifications.
   */
  private String m_overrideTrackTitle;

  /**
   * Fetches album art over Volley's request queue, with decoded bitmaps held in an LRU cache.
   */
  private ImageLoader m_imageLoader;

  // Used for scrubber functionality
  private int m_bufferPercent;
  /**
   * These views stay null until a client calls connectScrubber. They are touched only on the main
   * thread, by the updater runnable and the seek-bar listener.
   */
  private TextView m_timeElapsed;
  private TextView m_totalTimeRemaining;
  private TextView m_timeRemaining;
  private SeekBar m_seekBar;

  /**
   * Non-null only while a remote track is loading, so it doubles as the flag that stops a second
   * registration with the connectivity monitor.
   */
  private NetworkConnectivityMonitor.OnNetworkConnectivityChangedListener m_networkConnectivityChangedListener;
  /**
   * Injected by Hilt before onCreate runs, because the class extends its generated Hilt base.
   */
  @Inject INetworkConnectivityMonitor m_networkConnectivityMonitor;

  /**
   * Must stay sorted ascending, since Arrays.binarySearch looks speeds up in it. 1x sits at index
   * 2, and indexes wrap modulo the array length, so stepping past 2.5x returns to 0.5x.
   */
  public static final float[] PLAYBACK_SPEEDS = { .5f, .75f, 1, 1.25f, 1.5f, 1.75f, 2, 2.25f, 2.5f };
  /**
   * Copied from each audio request and sent once with the next state-changed broadcast, which then
   * resets it to false.
   */
  private boolean m_forceFullSize = false;
  /**
   * Flipped under m_mediaPlayerLock by the cast start and end handlers. While it is true,
   * getPlayer returns the cast player and the service neither runs in the foreground nor posts its
   * notification.
   */
  private boolean m_casting = false;
  /**
   * Static, like STATE_LOCK, so every service instance shares these title and cover locks.
   */
  private static final Object[] ALBUM_COVER_LOCK = new Object[0];
  private static final Object[] OVERRIDE_TITLE_LOCK = new Object[0];
  /**
   * Serializes player access against teardown; most blocks that hold it check m_destroyed first so
   * a destroyed service never touches a released player.
   */
  private final Object m_mediaPlayerLock = new Object();
  /**
   * Bridges media-player callbacks into the service; prepared and completion are forwarded to
   * methods that queue background messages rather than doing the work on the player's callback
   * thread.
   */
  private final IMediaPlayerCallbacks m_mediaPlayerCallbacks = new IMediaPlayerCallbacks() {
    @Override public void onPrepared(MediaPlayer mp) { LogosAudioService.this.onPrepared(mp); }
    @Override public void onBufferingUpdate(MediaPlayer mp, int percent) {
      // Kept for the scrubber, which shows it as the seek bar's secondary progress.
      m_bufferPercent = percent;
    }
    @Override public void onCompletion(MediaPlayer mp) { LogosAudioService.this.onCompletion(); }
    // Returning true marks the error as handled; moving to ERROR releases the players and then
    // settles in PAUSED.
    @Override public boolean onError(MediaPlayer mp, int what, int extra) {
      Log.e(
          "LogosAudioService",
          "MediaPlayer error: " + what + " " + extra + " " + getPlaybackSnapshot());
      showErrorMessage(AudioErrorType.NETWORK);
      updateState(LogosAudioState.ERROR);
      return true;
    }
    @Override public void onSeekComplete(MediaPlayer mp) { LogosAudioService.this.onSeekComplete(); }
    // Only the buffering start and end codes are turned into buffer-state broadcasts; every other
    // info code returns false, so it is left unhandled.
    @Override public boolean onInfo(MediaPlayer mp, int what, int extra) {
      switch(what) {
        case MediaPlayer.MEDIA_INFO_BUFFERING_START:
          sendBufferStateChangedBroadcast(true);
          return true;
        case MediaPlayer.MEDIA_INFO_BUFFERING_END:
          sendBufferStateChangedBroadcast(false);
          return true;
        default: return false;
      }
    }
  };

  /**
   * Runs on the background thread, notifying the listener when a new audio mark is reached.  The
   * next run is scheduled based on the current and next {@link AudioMark}.
   */
  private final Runnable m_watchAudioMarksRunnable = new Runnable() {
    // The position seen on the last pass; an unchanged position means playback has not advanced,
    // so marks are not re-evaluated.
    private int previousTime = -1;
    // Compared by reference, so the listener hears about each mark once per reach rather than on
    // every poll.
    private AudioMark m_audioMarkReachedLastTime = null;

    @Override
    public void run() {
      ThreadUtility.verifyThreadIsInBackground();
      // This is 0 while no player is ready, which sends control to the 500 ms retry below.
      final int currentTimeMS = getCurrentAudioPosition();

      // Returning without posting again stops the loop; startWatchingAudioMarks, setAudioMarks or
      // a new listener restarts it.
      if (m_audioMarkListener == null || m_audioMarks == null) {
        // If there's no listener, no point in watching
        return;
      }
      if (currentTimeMS <= 0 || currentTimeMS == previousTime) {
        // Only do this if there's been a change since the last time and if there's been some
        // playback
        m_backgroundHandler.postDelayed(this, 500);
        return;
      }

      previousTime = currentTimeMS;
      // Scans from the last mark backwards for the latest mark at or before the position plus the
      // source's timing slack. With marks at 0, 4000 and 9000 ms, a slack of 200 and a position of
      // 3850, 9000 is skipped and 4000 (≤4050) is chosen.
      for (int curIndex = m_audioMarks.size() - 1; curIndex >= 0; curIndex--) {
        final AudioMark curMark = m_audioMarks.get(curIndex);
        if (curMark.time > currentTimeMS + m_audioDataSource.getTimingInaccuracyMs()) {
          continue;
        }

        final AudioMark prevMark;
        if (curIndex == 0) {
          prevMark = null;
        } else {
          prevMark = m_audioMarks.get(curIndex - 1);
        }

        final AudioMark nextMark;
        if (curIndex == m_audioMarks.size() - 1) {
          nextMark = null;
        } else {
          nextMark = m_audioMarks.get(curIndex + 1);
        }

        if (curMark != m_audioMarkReachedLastTime) {
          m_audioMarkListener.onAudioMarkReached(prevMark, curMark);
          m_audioMarkReachedLastTime = curMark;
        }

        // After a mark is found, the method always reschedules and returns, so exactly one pending
        // run is left on the handler.
        if (nextMark != null) {
          // Schedule the next call of this listener based on next/prev marks
          final long postDelayMS;
          if (!isTts()) {
            // The delay is the distance to the next mark divided by the playback speed. With the
            // next mark at 9000, a position of 4050 and 1.5x, the next check comes after 4950/1.5
            // = 3300 ms.
            postDelayMS = Math.abs((int)((nextMark.time - currentTimeMS) / getPlaybackSpeed()));
          } else {
            // TTS positions are polled every 500 ms instead of predicted from mark times.
            postDelayMS = 500;
          }
          m_backgroundHandler.postDelayed(this, postDelayMS);
        } else { // this is the last mark: nextMark == null
          // Check again every 500 ms.
          m_backgroundHandler.postDelayed(this, 500);
        }
        return;
      }

      // No mark has been reached yet, so check again later.
      m_backgroundHandler.postDelayed(this, 500);
    }
  };

  /**
   * Updates the connected scrubber views once a second on the UI thread.
   */
  private final Runnable m_updateScrubberRunnable = new Runnable() {
    @Override
    public void run() {
      // Does nothing while no seek bar is attached or no player is ready, but still reschedules
      // every second until doDisconnectScrubber or onDestroy removes it.
      if (m_seekBar != null && playerInitialized()) {
        final int curPosition;
        final int duration;
        synchronized (m_mediaPlayerLock) {
          if (m_destroyed) { // If destroyed, regardless of the outcome, we should abort
            return;
          }
          curPosition = getPlayer().getCurrentPosition();
          duration = getPlayer().getDuration();
        }
        // The seek bar's range is set to the duration in milliseconds, so progress values are
        // positions that can be sent straight to seekTo.
        m_seekBar.setMax(duration);
        updateTimeLabels(curPosition, duration);
        m_seekBar.setSecondaryProgress(m_bufferPercent);
        m_seekBar.setProgress(curPosition);
      }
      m_uiHandler.postDelayed(this, 1000);
    }
  };

  /**
   * Attaches UI behavior for when the user moves the scrubber.
   */
  private final SeekBar.OnSeekBarChangeListener m_seekBarChangeListener =
      new SeekBar.OnSeekBarChangeListener() {
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
          // Skips the updater's own setProgress calls so that only user drags cause seeks.
          if (!fromUser) return;
          if (playerInitialized()) {
            updateTimeLabels(progress, getPlayer().getDuration());
          }
          // The labels update at once on the main thread, while the seek itself goes through
          // message 70 so that processSeekTo touches the player only on the background thread.
          Message msg = m_backgroundHandler.obtainMessage();
          msg.what = 70;
          msg.obj = progress;
          m_backgroundHandler.sendMessage(msg);
        }

        public void onStartTrackingTouch(SeekBar seekBar) { }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
      };

  /**
   * Uses m_duckedLoss to tell a pause that may resume automatically apart from one that must wait
   * for the user.
   */
  @Override public void onAudioFocusChange(int focusChange) {
    Log.d("LogosAudioService", "audio focus change: " + focusChange + " " + getPlaybackSnapshot());
    switch (focusChange) {
      case AudioManager.AUDIOFOCUS_GAIN:
        // resume playback
        if (m_duckedLoss) {
          // Resumes only when focus was lost transiently while playing or loading, and only if the
          // service is still paused at this point.
          m_duckedLoss = false;
          if (m_binder.getState() == LogosAudioState.PAUSED) {
            updateState(LogosAudioState.PLAYING);
          }
        }
        break;
      case AudioManager.AUDIOFOCUS_LOSS:
        // lost focus; reset and pause!  But if the app regains focus, don't start playing again.
        m_duckedLoss = false;
        // A permanent loss clears the resume flag, so a later AUDIOFOCUS_GAIN leaves playback
        // paused.
        updateState(LogosAudioState.PAUSED);
        break;
      case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
      case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
        // lost focus for a short time, but we have to stop
        // playback. We don't release the media player because playback
        // is likely to resume
        m_duckedLoss = m_binder.getState() == LogosAudioState.PLAYING
            || m_binder.getState() == LogosAudioState.LOADING;
        // Both transient losses pause, because the focus request uses setWillPauseWhenDucked(true)
        // and the system passes duck events here instead of lowering the volume itself.
        updateState(LogosAudioState.PAUSED);
        break;
    }
  }

  /**
   * The handlers must exist before updateState is called at the end, because every state change is
   * queued on the background handler.
   */
  @Override public void onCreate() {
    super.onCreate();

    // Background thread that handles the service's messages
    final HandlerThread handlerThread =
        new HandlerThread("LogosAudioService", android.os.Process.THREAD_PRIORITY_BACKGROUND);
    handlerThread.start();
    // Passing this as the callback routes every message sent to this handler into handleMessage on
    // the HandlerThread.
    m_backgroundHandler = new Handler(handlerThread.getLooper(), this);
    m_uiHandler = new Handler(Looper.getMainLooper());

    m_audioServicePresenter = new AudioServicePresenter();
    m_audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

    m_mediaSessionManager = new MediaSessionManager(this);
    m_audioNotificationFactory = new AudioNotificationFactory(this, m_mediaSessionManager);

    RequestQueue queue = Volley.newRequestQueue(getApplicationContext());

    m_imageLoader = new ImageLoader(queue, new BitmapLruCache());
    m_defaultAlbumCover =
        BitmapUtility.createFromResource(getResources(), R.drawable.img_audio_nocover);

    final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
    m_wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Logos:AudioLock");

    final IntentFilter filter = new IntentFilter();
    filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
    filter.addAction("OverrideAudioTitle");
    filter.addAction("AudioFinished");
    // Registered on the application context and not exported, so the OverrideAudioTitle and
    // AudioFinished actions are received only from this app; onDestroy unregisters it on the same
    // context.
    ContextCompat.registerReceiver(getApplicationContext(), m_receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

    // The saved speed index is loaded before the first state change so that the first PLAYING
    // applies it.
    m_currentPlaybackSpeedIndex = loadPersistedPlaybackSpeedIndex();
    // m_state starts as null, so this queued STOPPED is not skipped as a repeat and runs the full
    // STOPPED teardown once.
    updateState(LogosAudioState.STOPPED);
    enableCast();
  }

  /**
   * The cast player's start and end hooks only post messages 120 and 130, so processCastStarted
   * and processCastEnded run on the background thread.
   */
  public void enableCast() {
    CastAudioPlayer castAudioPlayer = CastAudioPlayer.INSTANCE;
    castAudioPlayer.setDoOnCastStart(() -> {
      Message msg = m_backgroundHandler.obtainMessage();
      msg.what = 120;
      m_backgroundHandler.sendMessage(msg);
      return Unit.INSTANCE;
    });
    castAudioPlayer.setDoOnCastEnded(() -> {
      Message msg = m_backgroundHandler.obtainMessage();
      msg.what = 130;
      m_backgroundHandler.sendMessage(msg);
      return Unit.INSTANCE;
    });
  }

  private final BroadcastReceiver m_receiver = new BroadcastReceiver() {
    @SuppressWarnings("deprecation")
    public void onReceive(Context context, Intent intent) {
      // Noisy output, such as unplugged headphones, pauses playback only while it is playing or
      // loading, and it clears the resume flag so that regaining audio focus does not start
      // playback again.
      if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())
          && (m_binder.getState() == LogosAudioState.PLAYING
              || m_binder.getState() == LogosAudioState.LOADING)) {
        // pause when the audio output becomes noisy, e.g. headphones are unplugged
        m_duckedLoss = false;
        updateState(LogosAudioState.PAUSED);
      } else if ("OverrideAudioTitle".equals(intent.getAction())) {
        String trackName = intent.getStringExtra("OverrideTitle");
        // The new title is stored at once, and message 100 then rebuilds the notification with it
        // on the background thread.
        setOverrideTrackTitle(trackName);
        m_backgroundHandler.sendEmptyMessage(100);
      } else if("AudioFinished".equals(intent.getAction())) {
        updateState(LogosAudioState.STOPPED);
      }
    }
  };

  @Override
  public IBinder onBind(Intent intent) {
    return m_binder;
  }

  /**
   * Each start may come from the notification, media buttons or the app; work that touches players
   * is turned into background messages, while state changes go through updateState.
   */
  @SuppressWarnings("deprecation")
  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // A placeholder notification lets startForeground run before any track has been loaded.
    if (m_lastNotification == null) {
      Log.d("LogosAudioService", "Creating temporary foreground notification");
      m_lastNotification = m_audioNotificationFactory.createInitialTemporaryNotification();
    }

    // Run in the foreground unless stopping or casting.
    if((intent == null || !intent.getAction().equals("com.solvolio.action.STOP")) && !m_casting) {
      // Id 6 is also the id used by notify and cancel, so this call and later updates share one
      // status bar entry; a null intent also reaches this call.
      startForeground(6, m_lastNotification);
    }


    // A redelivered null intent carries no action, so the service only re-enters the foreground
    // and returns.
    if (intent == null) {
      return START_NOT_STICKY;
    }

    Log.d("LogosAudioService", "onStartCommand: " + intent.getAction());

    switch (intent.getAction()) {
      // Toggle pauses while playing and is ignored while loading; from paused, stopped or error it
      // requests PLAYING, which reloads the last track if the player is not ready.
      case "com.solvolio.action.TOGGLE_PLAYBACK":
        if (m_binder.getState() == LogosAudioState.PLAYING) {
          m_duckedLoss = false;
          updateState(LogosAudioState.PAUSED);
        } else if (m_binder.getState() == LogosAudioState.LOADING) {
          Log.d(
              "LogosAudioService",
              "Ignoring ACTION_TOGGLE_PLAYBACK request to start PLAYING because LOADING");
        } else {
          updateState(LogosAudioState.PLAYING);
        }
        break;
      case "com.solvolio.action.PLAY":
        if (m_binder.getState() == LogosAudioState.LOADING) {
          Log.d("LogosAudioService", "Ignoring ACTION_PLAY because LOADING");
          break;
        }
        updateState(LogosAudioState.PLAYING);
        break;
      case "com.solvolio.action.PAUSE":
        m_duckedLoss = false;
        updateState(LogosAudioState.PAUSED);
        break;
      case "com.solvolio.action.STOP":
        updateState(LogosAudioState.STOPPED);
        break;
      case "com.solvolio.action.NAVIGATE_AUDIO":
        final AudioDataSource audioDataSource =
            intent.getParcelableExtra("com.solvolio.extra.AUDIO_DATA_SOURCE");
        final AudioRequest audioRequest =
            intent.getParcelableExtra("com.solvolio.extra.AUDIO_REQUEST");
        Preconditions.checkArgument(audioDataSource != null);
        Preconditions.checkArgument(audioRequest != null);

        // Pending data-source and request messages are dropped, so quick repeated navigations
        // process only the latest pair.
        m_backgroundHandler.removeMessages(10);
        m_backgroundHandler.removeMessages(20);

        // The data source (10) is queued ahead of the request (20) because processAudioRequest
        // resolves the track through m_audioDataSource.
        final Message dataSourceMessage = m_backgroundHandler.obtainMessage();
        dataSourceMessage.what = 10;
        dataSourceMessage.obj = audioDataSource;
        m_backgroundHandler.sendMessage(dataSourceMessage);

        final Message requestMessage = m_backgroundHandler.obtainMessage();
        requestMessage.what = 20;
        requestMessage.obj = audioRequest;
        m_backgroundHandler.sendMessage(requestMessage);
        break;
      case "com.solvolio.action.ACTION_SKIP_FORWARD_TRACK":
        if (m_binder.getState() == LogosAudioState.LOADING) {
          Log.d("LogosAudioService",
              "Ignoring ACTION_SEEK_FORWARD_TRACK because LOADING");
        } else {
          final Message skipTrackMessage = m_backgroundHandler.obtainMessage();
          skipTrackMessage.what = 60;
          skipTrackMessage.obj = true;
          m_backgroundHandler.sendMessage(skipTrackMessage);
        }
        break;
      case "com.solvolio.action.ACTION_SKIP_BACK_TRACK":
        if (m_binder.getState() == LogosAudioState.LOADING) {
          Log.d("LogosAudioService",
              "Ignoring ACTION_SEEK_BACK_TRACK because LOADING");
        } else {
          final Message skipTrackMessage = m_backgroundHandler.obtainMessage();
          skipTrackMessage.what = 60;
          skipTrackMessage.obj = false;
          m_backgroundHandler.sendMessage(skipTrackMessage);
        }
        break;
      case "com.solvolio.action.SEEK_FORWARD_INCREMENT":
        if (m_binder.getState() == LogosAudioState.LOADING) {
          Log.d("LogosAudioService",
              "Ignoring ACTION_SEEK_FORWARD_INCREMENT because LOADING");
        } else {
          final Message seekIncrementMessage = m_backgroundHandler.obtainMessage();
          seekIncrementMessage.what = 80;
          // A 30-second step forward (negative for back), which processSeekByIncrement may replace
          // with a jump to a milestone mark.
          seekIncrementMessage.obj = 30000;
          m_backgroundHandler.sendMessage(seekIncrementMessage);
        }
        break;
      case "com.solvolio.action.SEEK_BACK_INCREMENT":
        if (m_binder.getState() == LogosAudioState.LOADING) {
          Log.d("LogosAudioService",
              "Ignoring ACTION_SEEK_BACK_INCREMENT because LOADING");
        } else {
          final Message seekIncrementMessage = m_backgroundHandler.obtainMessage();
          seekIncrementMessage.what = 80;
          seekIncrementMessage.obj = -30000;
          m_backgroundHandler.sendMessage(seekIncrementMessage);
        }
        break;
      case "com.solvolio.action.REQUEST_METADATA":
        m_backgroundHandler
            .sendEmptyMessage(30);
        break;
      case "com.solvolio.action.PLAYBACK_SPEED_CHANGE_REQUESTED":
        // With no extra, obj stays null and handleMessage steps to the next speed; with an extra,
        // the float is matched against PLAYBACK_SPEEDS.
        final Message newPlaybackSpeedMessage = m_backgroundHandler.obtainMessage();
        newPlaybackSpeedMessage.what = 90;
        if(intent.getExtras() != null && intent.getExtras().containsKey("com.solvolio.action.ACTION_EXTRAS")) {
          newPlaybackSpeedMessage.obj = intent.getFloatExtra("com.solvolio.action.ACTION_EXTRAS", 1f);
        }
        m_backgroundHandler.sendMessage(newPlaybackSpeedMessage);
        break;
      default:
        break;
    }

    return START_NOT_STICKY;
  }

  /**
   * m_destroyed is set first so runnables and callbacks already in flight see it inside their
   * locks; quitting the looper discards any messages still queued.
   */
  @Override
  public void onDestroy() {
    m_destroyed = true;
    m_backgroundHandler.getLooper().quit();
    m_uiHandler.removeCallbacks(m_updateScrubberRunnable);
    stopForeground(true);
    m_lastNotification = null;
    m_mediaPlayerInitialized = false;

    releasePlayers();

    // Unregistering a receiver that is not registered throws IllegalArgumentException, which is
    // only logged here.
    try {
      getApplicationContext().unregisterReceiver(m_receiver);
    } catch (IllegalArgumentException e) {
      Log.d("LogosAudioService", "Trying to unregister a receiver that hasn't been registered yet");
    }
    if (m_wakeLock.isHeld()) {
      m_wakeLock.release();
    }

    super.onDestroy();
  }

  /**
   * Background-thread dispatcher for every message code; any exception is logged, reported with a
   * general error toast and returns false, so one failing request does not kill the handler
   * thread.
   */
  @Override
  public boolean handleMessage(Message msg) {
    try {
      switch (msg.what) {
        case 10:
          processAudioDataSource((AudioDataSource) msg.obj);
          break;
        case 20:
          processAudioRequest((AudioRequest) msg.obj);
          break;
        case 30:
          processMetadataRequest();
          break;
        case 40:
          processNewState((LogosAudioState) msg.obj);
          break;
        case 110:
          final MediaPlayer player = (MediaPlayer) msg.obj;
          // A prepared callback from a media player that has since been replaced is ignored. TTS
          // and cast report prepared with a null player, which is always accepted.
          if (player == getMediaPlayer() || player ==  null) { // this message may not be coming from a MediaPlayer at all, so we just assume
            finishProcessingTrackInfo();
          }
          break;
        case 120:
          processCastStarted();
          break;
        case 130:
          processCastEnded();
          break;
        // On completion, the finished track is reported at its full duration.
        // m_currentTrackFinished stops processTrackInfo or a STOPPED transition from sending a
        // second, position-based broadcast for the same track.
        case 50:
          if (m_destroyed) {
            break;
          }
          if (m_currentTrackInfo != null) {
            sendTrackChangedBroadcast(m_currentTrackInfo, m_currentTrackInfo.getDurationMilliseconds());
            m_currentTrackFinished = true; // Avoid extra onTrackChanged event
            processNextTrack();
            m_currentTrackFinished = false; // Reset flag
          }
          break;
        case 70:
          processSeekTo((Integer) msg.obj);
          break;
        case 80:
          processSeekByIncrement((Integer) msg.obj);
          break;
        case 60:
          processSkipTrack((Boolean) msg.obj);
          break;
        // Scheduled 60000 ms after a pause and sent at once on STOPPED; PLAYING removes any
        // pending copy before it acquires the lock.
        case 1:
          if (m_wakeLock.isHeld()) {
            m_wakeLock.release();
          }
          break;
        case 100:
          processUpdateNotification();
          break;
        case 90:
          // A null obj steps to the next speed; a float picks the matching index, with unknown
          // speeds falling back to index 0.
          if(msg.obj == null) {
            processPlaybackSpeedChange();
          } else {
            processPlaybackSpeedChange((float)msg.obj);
          }
          break;
        default:
          return false;
      }
      return true;
    } catch (Exception e) {
      Log.e("LogosAudioService", "Error handling audio request", e);
      showErrorMessage(AudioErrorType.GENERAL_ERROR);
      return false;
    }
  }

  /**
   * @return the current playback speed index, from the PLAYBACK_SPEEDS array
   */
  public int getPlaybackSpeedIndex() {
    return m_currentPlaybackSpeedIndex;
  }

  /**
   * @return the current playback speed
   */
  public float getPlaybackSpeed() {
    return PLAYBACK_SPEEDS[m_currentPlaybackSpeedIndex];
  }

  /**
   * May run on a player or cast callback thread; the work moves to finishProcessingTrackInfo on
   * the background thread through message 110, which carries the player for the stale-callback
   * check.
   */
  private void onPrepared(final MediaPlayer mp) {
    Log.i("LogosAudioService",
        "onPrepared " + describeTrackInfo(m_preparingTrackInfo) + " " + getPlaybackSnapshot());
    final Message msg = m_backgroundHandler.obtainMessage();
    msg.what = 110;
    msg.obj = mp;
    m_backgroundHandler.sendMessage(msg);
  }

  /**
   * The work moves to the background thread through message 50, where the next track is chosen.
   */
  private void onCompletion() {
    Log.i("LogosAudioService",
        "onCompletion " + describeTrackInfo(m_currentTrackInfo) + " " + getPlaybackSnapshot());
    final Message msg = m_backgroundHandler.obtainMessage();
    msg.what = 50;
    m_backgroundHandler.sendMessage(msg);
  }

  private void onSeekComplete() {
    // The mark watcher restarts only while playing or paused, because a seek makes the scheduled
    // next-mark delay wrong.
    if (!isPlayingState() && m_binder.getState() != LogosAudioState.PAUSED) {
      return;
    }
    startWatchingAudioMarks();
  }

  /**
   * Safe to call from any thread: it only queues message 40, and processNewState applies the
   * change later on the background thread in queue order.
   */
  private void updateState(LogosAudioState state) {
    final Message msg = m_backgroundHandler.obtainMessage();
    msg.what = 40;
    msg.obj = state;
    m_backgroundHandler.sendMessage(msg);
  }

  private void startWatchingNetworkConnectivityWhileLoading() {
    if (m_networkConnectivityChangedListener != null) {
      return;
    }
    // Only losing a connection that existed triggers the error; regaining or switching networks
    // while loading is ignored.
    m_networkConnectivityChangedListener = (wasConnected, isConnected, wasOnWiFi, isOnWiFi) -> {
      if (wasConnected && !isConnected) {
        Log.e("LogosAudioService", "Error loading remote TrackInfo - No longer has network");
        showErrorMessage(AudioErrorType.NETWORK);
        updateState(LogosAudioState.ERROR);
      }
    };
    m_networkConnectivityMonitor.addListener(m_networkConnectivityChangedListener);
  }

  private void stopWatchingNetworkConnectivityWhileLoading() {
    if(m_networkConnectivityChangedListener != null) {
      m_networkConnectivityMonitor.removeListener(m_networkConnectivityChangedListener);
      m_networkConnectivityChangedListener = null;
    }
  }

  /**
   * finishProcessingTrackInfo also runs on this thread, so the posted runnable runs after that
   * method returns but ahead of messages already waiting.
   */
  private void setAudioMarks(final List<AudioMark> audioMarks) {
    // Set the marks ahead of any queued messages, such as the following state change.
    m_backgroundHandler.postAtFrontOfQueue(new Runnable() {
      @Override public void run() {
        m_audioMarks = audioMarks;
        startWatchingAudioMarks();
      }
    });
  }

  private void startWatchingAudioMarks() {
    // Removing before posting keeps at most one watcher loop pending on the handler.
    stopWatchingAudioMarks();
    m_backgroundHandler.post(m_watchAudioMarksRunnable);
  }

  private void stopWatchingAudioMarks() {
    m_backgroundHandler.removeCallbacks(m_watchAudioMarksRunnable);
  }

  /**
   * Moves to the next or previous milestone mark if the data source has one, otherwise seeks by
   * the given amount within the current track.
   *
   * @param amount The amount, in milliseconds, to advance or go back.
   */
  private void processSeekByIncrement(final int amount) {
    // A non-negative amount looks for the next milestone mark and a negative one for the previous
    // mark; without a mark it seeks by the amount. From 100000 ms with -30000 the seek goes to
    // 70000, and from 10000 ms processSeekTo clamps -20000 to 0.
    ThreadUtility.verifyThreadIsInBackground();
    if (!playerInitialized()) {
      return;
    }
    final TrackInfo currentTrackInfo = getCurrentTrackInfo();
    if (currentTrackInfo == null) {
      // we haven't started a track yet, so there is no track to change.
      Log.d("LogosAudioService", "Ignoring track seek because no track");
      return;
    }
    final int currentPosition;
    synchronized (m_mediaPlayerLock) {
      if (m_destroyed) {
        return;
      }
      currentPosition = getPlayer().getCurrentPosition();
    }
    final TrackInfo newTrackInfo;
    if (amount >= 0) {
      newTrackInfo =
          m_audioDataSource.getTrackInfoForNextMilestoneMark(
              currentTrackInfo.getTrackIndex(), currentPosition);
    } else {
      newTrackInfo =
          m_audioDataSource.getTrackInfoForPrevMilestoneMark(
              currentTrackInfo.getTrackIndex(), currentPosition);
    }
    if (newTrackInfo != null) {
      Log.d(
          "LogosAudioService",
          "Seeking to track: "
              + newTrackInfo.getTrackIndex()
              + " startTime: "
              + newTrackInfo.getStartTimeMillis());
      // Passing forcePlay false keeps the current playing or paused state; processTrackInfo only
      // seeks when the target uses the same audio source.
      processTrackInfo(newTrackInfo, false);
    } else {
      processSeekTo(currentPosition + amount);
    }
  }

  private void processSeekTo(final int amountMilliseconds) {
    ThreadUtility.verifyThreadIsInBackground();
    if (!playerInitialized()) {
      return;
    }
    synchronized (m_mediaPlayerLock) {
      if (m_destroyed) {
        return;
      }
      // Negative targets are clamped to 0; the upper end is left to the player.
      getPlayer().seekTo(Math.max(0, amountMilliseconds));
    }
  }

  private void processPlaybackSpeedChange() {
    // Steps to the next speed. From index 8 (2.5x), setPlaybackSpeedIndex takes 9 modulo 9 and
    // wraps to index 0 (0.5x).
    processPlaybackSpeedIndexChange(m_currentPlaybackSpeedIndex + 1);
  }
  private void processPlaybackSpeedChange(float speed) {
    // binarySearch returns a negative insertion value for speeds not in the array, and Math.max
    // turns that into index 0. Thus 1.25 maps to 3, while 1.1 gives -4 and falls to 0 (0.5x).
    processPlaybackSpeedIndexChange(Math.max(Arrays.binarySearch(LogosAudioService.PLAYBACK_SPEEDS, speed), 0));
  }
  private void processPlaybackSpeedIndexChange(int index) {
    // The new index is persisted as its speed value and broadcast with both the speed and the
    // index, so listeners can update either form.
    setPlaybackSpeedIndex(index);
    savePersistedPlaybackSpeedAtCurrentIndex();
    sendPlaybackSpeedChangedBroadcast(getPlaybackSpeed(), getPlaybackSpeedIndex());
  }

  private void processAudioDataSource(final AudioDataSource audioDataSource) {
    // An equal source is kept as is, so repeated navigations to the same resource skip prepare and
    // keep the current player.
    if (!Objects.equal(m_audioDataSource, audioDataSource)) {
      // The previous player is captured before the swap, because getPlayer picks the TTS or media
      // singleton from the data source's type.
      final IAudioPlayer originalPlayer = getPlayer();
      m_audioDataSource = audioDataSource;
      m_audioDataSource.prepare();
      // If the new data source uses a different player, release the previous one.
      if(originalPlayer != null && getPlayer() != originalPlayer) {
        originalPlayer.release();
      }
    }
  }

  private void processAudioRequest(final AudioRequest action) {
    ThreadUtility.verifyThreadIsInBackground();
    // The full-size flag is read first, so the next state broadcast, such as LOADING from
    // processTrackInfo, carries it.
    m_forceFullSize = action.getForceFullSize();
    final TrackInfo trackInfo = m_audioDataSource.getTrackInfo(action);
    // If the source has no track for the request, an error toast is shown and the service stops
    // fully, clearing the data source.
    if (trackInfo == null) {
      Log.e("LogosAudioService", "No trackInfo for request");
      showErrorMessage(AudioErrorType.LOADING_AUDIO);
      processNewState(LogosAudioState.STOPPED);
      return;
    }

    processTrackInfo(trackInfo, action.getForcePlay());
  }

  private void processMetadataRequest() {
    ThreadUtility.verifyThreadIsInBackground();
    if (m_audioDataSource == null) {
      return;
    }

    final TrackInfo currentTrackInfo = getCurrentTrackInfo();
    if (currentTrackInfo == null) {
      return;
    }
    // Reports the loaded, preparing or interrupted track, following getCurrentTrackInfo's order.
    sendMetadataBroadcast(m_audioDataSource.getDisplayableResourceId(), currentTrackInfo);
  }

  private void processSkipTrack(boolean forward) {
    ThreadUtility.verifyThreadIsInBackground();
    final TrackInfo curTrack = getCurrentTrackInfo();
    if (curTrack == null) {
      // we haven't started a track yet, so there is no track to change.
      Log.d("LogosAudioService", "Ignoring track seek because no track");
      return;
    }
    final int curPosition;
    synchronized (m_mediaPlayerLock) {
      if (m_destroyed) {
        return;
      }
      // Without a ready player the track's start time stands in for the position, so a skip back
      // while loading uses that offset in the 3-second test.
      curPosition = playerInitialized() ? getPlayer().getCurrentPosition() : curTrack.getStartTimeMillis();
    }
    final TrackInfo newTrack;
    if (forward) {
      newTrack = m_audioDataSource.getNextTrack(curTrack.getTrackIndex());
    } else {
      newTrack = m_audioDataSource.getPrevTrack(curTrack.getTrackIndex());
      // Going back restarts at player position 0 if there is no previous track or more than 3000
      // ms have played. At 2500 ms with a previous track, playback moves to that track instead.
      if (newTrack == null || curPosition > 3000) {
        Log.d("LogosAudioService", "Seeking back to start of track");
        processSeekTo(0);
        return;
      }
    }
    // Skipping forward past the last track does nothing.
    if (newTrack != null) {
      Log.d(
          "LogosAudioService",
          "Skipping to new track, forward: "
              + forward
              + " curTrackIndex: "
              + curTrack.getTrackIndex()
              + " newTrackIndex: "
              + newTrack.getTrackIndex());
      processTrackInfo(newTrack, false);
    }
  }

  private void processNextTrack() {
    ThreadUtility.verifyThreadIsInBackground();
    Log.i("LogosAudioService",
        "processNextTrack from " + describeTrackInfo(m_currentTrackInfo) + " " + getPlaybackSnapshot());
    // Called only from message 50 after a non-null current track is checked. The next track is
    // index + 1; if none remains, playback ends in STOPPED.
    if (m_audioDataSource.isMore(m_currentTrackInfo)) {
      final TrackInfo nextTrack =
          m_audioDataSource.getTrackAtIndex(m_currentTrackInfo.getTrackIndex() + 1);
      if (nextTrack == null) {
        Log.e("LogosAudioService", "No next track");
        showErrorMessage(AudioErrorType.LOADING_AUDIO);
        processNewState(LogosAudioState.STOPPED);
        return;
      }
      processTrackInfo(nextTrack, false);
    } else {
      processNewState(LogosAudioState.STOPPED);
    }
  }

  /** Prepares the indicated track for playback from the indicated offset. */
  private void processTrackInfo(TrackInfo trackInfo, boolean forcePlay) {
    ThreadUtility.verifyThreadIsInBackground();
    try {
      Log.i("LogosAudioService",
          "processTrackInfo target=" + describeTrackInfo(trackInfo)
              + " forcePlay=" + forcePlay
              + " current=" + describeTrackInfo(m_currentTrackInfo)
              + " " + getPlaybackSnapshot());
      // Tracks that share an audio source with the loaded one are reached by seeking, with no
      // release, re-prepare or LOADING state.
      boolean sameAudioUrlFromCurrentTrack = m_currentTrackInfo != null
          && trackInfo.getPreferredAudioSource().equals(m_currentTrackInfo.getPreferredAudioSource());

      // If we are switching to a new track on the same audio file, we already have it loaded, so we
      // don't need to go through the buffering process again.  Just set the new position of the
      // audio file and we are done.
      if (sameAudioUrlFromCurrentTrack) {
        processSeekTo(trackInfo.getStartTimeMillis());
        if (forcePlay) {
          // Without forcePlay, the current playing or paused state carries over to the new
          // position.
          processNewState(LogosAudioState.PLAYING);
        }
        return;
      }

      // The old track's watcher stops and its position is reported (unless completion already
      // reported it) before m_currentTrackInfo is cleared for the new load.
      stopWatchingAudioMarks();
      if (m_currentTrackInfo != null && !m_currentTrackFinished) {
        sendTrackChangedBroadcast(m_currentTrackInfo, getCurrentAudioPosition());
      }
      m_currentTrackInfo = null;

      Log.i("LogosAudioService", "setting new TrackInfo");
      m_mediaPlayerInitialized = false;
      // A track with neither a local file nor text is fetched over the network, and only such
      // tracks need a connection to load.
      final boolean isRemote = trackInfo.getAudioFile() == null && trackInfo.getText() == null;
      final boolean hasNetwork = !isRemote || ConnectivityUtility.isConnected(this);
      synchronized(m_mediaPlayerLock) {
        if(m_destroyed) {
          return;
        }
        // While casting, the cast player is reused as it is, and no local media player is created
        // or released.
        if(!m_casting) {
          if(getPlayer() != null) {
            getPlayer().release();
          }
          if(hasNetwork) {
            // A new media player is made only when loading can proceed, so a remote track with no
            // network goes to ERROR below without creating one.
            MediaAudioPlayer.INSTANCE.create(m_mediaPlayerCallbacks);
          }
          initializeTTSCallbacks();
        }
      }

      // We should set the TrackInfo before preparing the Media Player for the offset, since
      // onPrepared may be called immediately after the player is prepared.
      m_preparingTrackInfo = trackInfo;
      // Autoplay is kept when the caller asks for it or when playback was already playing, so
      // moving through tracks keeps playing.
      m_preparingTrackForcePlay = forcePlay || isPlayingState();

      // setNewState is called directly because LOADING has no work in doProcessNewState; it also
      // broadcasts LOADING and refreshes the notification with the preparing track.
      setNewState(LogosAudioState.LOADING);

      sendMetadataBroadcast(m_audioDataSource.getDisplayableResourceId(), trackInfo);

      // ERROR is followed by PAUSED, which moves this preparing track into
      // m_interruptedPreparingTrackInfo, so a later PLAYING retries it.
      if(!hasNetwork) {
        Log.e("LogosAudioService", "Error loading TrackInfo - No network for remote track");
        showErrorMessage(AudioErrorType.NETWORK);
        processNewState(LogosAudioState.ERROR);
        return;
      }
      sendBufferStateChangedBroadcast(true);

      synchronized(m_mediaPlayerLock) {
        if(m_destroyed) {
          return;
        }
        // Hands over the start offset and autoplay flag; the player's prepared callback then
        // leads, through message 110, to finishProcessingTrackInfo.
        getPlayer().play(trackInfo, trackInfo.getStartTimeMillis(), m_preparingTrackForcePlay);
      }
      // Watching starts only after play is issued and stops in finishProcessingTrackInfo or on
      // ERROR and STOPPED.
      if (isRemote) {
        // For remote media, we need to watch the connection for changes. If it's good, we
        // continue, and if it's bad or lost, we clean up and go to the error state.
        startWatchingNetworkConnectivityWhileLoading();
      }
    } catch (Exception e) {
      Log.e("LogosAudioService", "Error loading TrackInfo", e);
      showErrorMessage(AudioErrorType.GENERAL_ERROR);
      processNewState(LogosAudioState.ERROR);
    }
  }

  /**
   * Restarts playback from the given track, clearing the current track so it is loaded again
   * rather than re-retrieved from the data source.
   */
  private void restartPlaybackFromTrackInfo(final TrackInfo currentTrackInfo, final boolean forcePlay) {
    ThreadUtility.verifyThreadIsInBackground();
    Log.i("LogosAudioService",
        "restartPlaybackFromTrackInfo " + describeTrackInfo(currentTrackInfo) + " " + getPlaybackSnapshot());
    // Clearing the current track defeats the same-source seek shortcut in processTrackInfo,
    // forcing a full reload and prepare.
    m_currentTrackInfo = null;
    processTrackInfo(currentTrackInfo, forcePlay);
  }

  private void initializeTTSCallbacks() {
    TTSAudioPlayer ttsAudioPlayer = TTSAudioPlayer.INSTANCE;
    // The callbacks are installed only while the TTS player reports itself uninitialized, so
    // repeated loads do not replace them; prepared is reported with a null player, which message
    // 110 accepts.
    if(!ttsAudioPlayer.isInitialized()) {
      Log.d("LogosAudioService", "Initialize TTS callbacks");
      ttsAudioPlayer.setTTSCallbacks(new TTSService.ITTSCallbacks() {
        @Override public void onPrepared() {
          LogosAudioService.this.onPrepared(null);
        }

        @Override public void onProgress(int percentage) { }

        @Override public void onTrackCompleted() {
          Log.d("LogosAudioService", "onTrackCompleted");
          LogosAudioService.this.onCompletion();
        }

        @Override public void onError(AudioErrorType errorType) {
          Log.d("LogosAudioService", "onError");
          LogosAudioService.this.showErrorMessage(errorType);
          LogosAudioService.this.updateState(LogosAudioState.ERROR);
        }
      });
    }
  }

  /**
   * Finishes preparing {@link #m_preparingTrackInfo}: updates the notification and metadata, sets
   * the audio marks, seeks to the track's start offset, and then moves to {@link
   * LogosAudioState#PLAYING} or {@link LogosAudioState#PAUSED}.
   */
  private void finishProcessingTrackInfo() {
    final TrackInfo preparedTrackInfo;
    synchronized (m_mediaPlayerLock) {
      if(m_destroyed) {
        return;
      }
      // A PAUSED transition during loading moves the preparing track into the interrupted slot,
      // and this puts it back so a late prepared callback still finishes that track.
      if(m_interruptedPreparingTrackInfo != null && m_preparingTrackInfo == null) {
        m_preparingTrackInfo = m_interruptedPreparingTrackInfo;
        m_interruptedPreparingTrackInfo = null;
      }
      preparedTrackInfo = m_preparingTrackInfo;
      // A null here means a prepared callback arrived with nothing pending, such as after STOPPED,
      // and it is dropped.
      if(preparedTrackInfo == null) {
        return;
      }
    }

    m_preparingTrackInfo = null;
    Log.i("LogosAudioService",
        "finishProcessingTrackInfo prepared=" + describeTrackInfo(preparedTrackInfo)
            + " autoPlay=" + m_preparingTrackForcePlay
            + " " + getPlaybackSnapshot());

    stopWatchingNetworkConnectivityWhileLoading();
    sendBufferStateChangedBroadcast(false);

    // Speed is applied as soon as the player is prepared, before any seek or play.
    ensurePlaybackSpeedSet();

    synchronized(m_mediaPlayerLock) {
      if(m_destroyed) {
        return;
      }
      // Casting and TTS count as ready through playerInitialized, so only a local media player
      // needs this flag.
      if(!m_casting && !isTts()) {
        m_mediaPlayerInitialized = true;
      }
    }

    m_currentTrackInfo = preparedTrackInfo;

    // Update UI
    setOverrideTrackTitle(null);
    // The override title is cleared just before this call, so the notification and metadata show
    // the new track's own title.
    processUpdateNotification();
    sendMetadataBroadcast(m_audioDataSource.getDisplayableResourceId(), preparedTrackInfo);
    loadAlbumCover(preparedTrackInfo.getAlbumArtUrl());

    // Overwrite remaining time, if applicable
    if(!isTts()) {
      // The result arrives asynchronously and only updates the total-remaining label; TTS sources
      // skip this calculation.
      m_audioServicePresenter.calculateTimeInRemainingTracks(m_audioDataSource,
          m_currentTrackInfo.getTrackIndex(), remainingMilliseconds -> {
            m_millisecondsRemainingInResource = remainingMilliseconds;
            return Unit.INSTANCE;
          });
    }

    // Set AudioMarks
    final List<AudioMark> audioMarks = preparedTrackInfo.getAudioMarks();
    // Sorts the track's own list in place by time, because the watcher's backward scan needs the
    // marks in ascending order.
    audioMarks.sort(
        (left, right) -> ComparisonChain.start().compare(left.time, right.time).result());
    setAudioMarks(audioMarks);

    // Position at start time
    if (!m_casting && !isTts()) {
      // Only the local media player seeks here; cast and TTS players receive the start offset
      // through play.
      processSeekTo(preparedTrackInfo.getStartTimeMillis());
    }

    if(m_destroyed) {
      return;
    }

    // Start playback, if applicable
    if (m_preparingTrackForcePlay) {
      // The flag was fixed when loading began, so a pause requested during loading still wins
      // through the interrupted-track path.
      processNewState(LogosAudioState.PLAYING);
    } else {
      processNewState(LogosAudioState.PAUSED);
    }
  }

  /**
   * Applies a state change; does nothing if the service is destroyed or already in that state.
   */
  private void processNewState(LogosAudioState newState) {
    // Requests that repeat the current state do nothing, so duplicate PAUSED or STOPPED messages
    // do not resend broadcasts or redo teardown.
    synchronized (STATE_LOCK) {
      if (m_destroyed) {
        return;
      }
      if (m_state == newState) {
        return;
      }
      doProcessNewState(newState);
    }
  }

  /**
   * Returns the state it handled; ERROR hands off to PAUSED and returns what that step returns.
   */
  private LogosAudioState doProcessNewState(LogosAudioState newState) {
    Log.d("LogosAudioService", "doProcessNewState " + newState.name());

    switch (newState) {
      case PLAYING:
        // A PLAYING request with no ready player outside LOADING reloads the interrupted track, or
        // else the current one, with autoplay. It passes through LOADING and returns here once the
        // track has prepared.
        if (!playerInitialized() && m_state != LogosAudioState.LOADING) {
          // The player isn't ready, so restart playback from the interrupted track if there is one,
          // otherwise from the current track.
          final TrackInfo trackInfo =
              m_interruptedPreparingTrackInfo != null
                  ? m_interruptedPreparingTrackInfo
                  : m_currentTrackInfo;
          m_interruptedPreparingTrackInfo = null;
          if (trackInfo != null) {
            Log.i("LogosAudioService",
                "Recovering PLAYING from track " + describeTrackInfo(trackInfo)
                    + " " + getPlaybackSnapshot());
            restartPlaybackFromTrackInfo(trackInfo, true);
            break;
          }
        }
        final AudioAttributes attributes =
            new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();
        // Requests full focus with pause-when-ducked, so every transient loss reaches
        // onAudioFocusChange as a pause.
        final AudioFocusRequest focusRequest =
            new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(attributes)
                .setOnAudioFocusChangeListener(this)
                .setWillPauseWhenDucked(true)
                .build();
        final int result = m_audioManager.requestAudioFocus(focusRequest);
        // Both focus and a ready player are needed. If focus is denied at the end of a load,
        // LOADING becomes PAUSED so the UI does not stay in a loading state.
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED && playerInitialized()) {
          Log.i("LogosAudioService", "Audio focus granted for PLAYING " + getPlaybackSnapshot());
          m_mediaSessionManager.prepare();
          m_mediaSessionManager.setPlaybackState(PlaybackStateCompat.STATE_PLAYING);
          startWatchingAudioMarks();
          ensurePlaybackSpeedSet();
          if(getPlaybackSpeed() != 1.0f) {
            sendPlaybackSpeedChangedBroadcast(getPlaybackSpeed(), getPlaybackSpeedIndex());
          }
          final TrackInfo currentTrackInfo = getCurrentTrackInfo();
          if (currentTrackInfo != null) {
            m_lastNotification = processCreateNotification(true, currentTrackInfo);
          }
          if(!m_casting) {
            startForeground(6, m_lastNotification);
          }
          // Cancels any wake-lock release still pending from an earlier pause before the lock is
          // taken.
          m_backgroundHandler.removeMessages(1);
          if (!m_wakeLock.isHeld()) {
            m_wakeLock.acquire();
          }
          setNewState(LogosAudioState.PLAYING);
        } else {
          Log.i("LogosAudioService",
              "Audio Focus was not granted (" + result
                  + ") or MediaPlayer not initialized (currently " + m_mediaPlayerInitialized + ") "
                  + getPlaybackSnapshot());
          if (m_state == LogosAudioState.LOADING) {
            setNewState(LogosAudioState.PAUSED);
          }
        }
        // Resource use is saved on every PLAYING request, even when focus was denied, except for
        // read-along sources.
        if (m_audioDataSource != null
            && !(m_audioDataSource instanceof ReadAlongAudioDataSource)) {
          LogosServices.getResourceUsesManager()
              .saveResourceUse(m_audioDataSource.getDisplayableResourceId());
        }
        break;
      case PAUSED:
        if (m_mediaSessionManager != null) {
          m_mediaSessionManager.setPlaybackState(PlaybackStateCompat.STATE_PAUSED);
        }
        // A load in progress is parked as interrupted, so either its late prepared callback or the
        // next PLAYING request can pick it up again.
        m_interruptedPreparingTrackInfo = m_preparingTrackInfo;
        m_preparingTrackInfo = null;
        stopWatchingAudioMarks();
        synchronized (m_mediaPlayerLock) {
          if(m_destroyed) {
            return newState;
          }

          // The pause runs on the main thread, and it checks whether the player is still ready
          // when it runs rather than when it was posted.
          m_uiHandler.post(() -> {
            if (playerInitialized()
                && (getPlayer().isPlaying() || isTts())) {
              getPlayer().pause();
            }
          });
        }
        // Release the wake lock after 60 seconds of being paused
        m_backgroundHandler.sendEmptyMessage(100);
        // Message 100 refreshes the notification to its paused look.
        m_backgroundHandler.sendEmptyMessageDelayed(1, 60000);
        // Reports where the user paused, unless completion has already reported this track.
        if (playerInitialized() && !m_currentTrackFinished) {
          sendTrackChangedBroadcast(m_currentTrackInfo, getCurrentAudioPosition());
        }
        setNewState(LogosAudioState.PAUSED);
        break;
      case ERROR:
        stopWatchingAudioMarks();
        stopWatchingNetworkConnectivityWhileLoading();
        m_audioServicePresenter.cancelJobs();
        m_audioServicePresenter.recreateJob();
        if (m_mediaPlayerInitialized && !m_currentTrackFinished) {
          sendTrackChangedBroadcast(m_currentTrackInfo, getCurrentAudioPosition());
        }
        m_mediaPlayerInitialized = false;
        sendBufferStateChangedBroadcast(false);
        // All players are released, so the next PLAYING request must reload through the recovery
        // path.
        releasePlayers();
        // ERROR is broadcast before PAUSED, so listeners see both states in turn.
        setNewState(LogosAudioState.ERROR);
        return doProcessNewState(LogosAudioState.PAUSED);
      case STOPPED:
        // STOPPED is a full teardown: session closed, focus abandoned, players released, track and
        // data source cleared, and the notification removed.
        m_mediaSessionManager.close();
        stopWatchingAudioMarks();
        stopWatchingNetworkConnectivityWhileLoading();
        m_audioServicePresenter.cancelJobs();
        m_audioServicePresenter.recreateJob();
        m_audioManager.abandonAudioFocus(this);

        if (playerInitialized() && !m_currentTrackFinished) {
          sendTrackChangedBroadcast(m_currentTrackInfo, getCurrentAudioPosition());
        }
        m_mediaPlayerInitialized = false;
        m_preparingTrackInfo = null;
        m_interruptedPreparingTrackInfo = null;

        releasePlayers();

        m_currentTrackInfo = null;
        // With the source cleared, the next NAVIGATE_AUDIO is always treated as a new source and
        // prepared again.
        m_audioDataSource = null;
        stopForeground(true);

        getNotificationManager().cancel(6);
        m_lastNotification = null;
        // The wake lock is released at once instead of after the paused delay.
        m_backgroundHandler.sendEmptyMessage(1);

        setNewState(LogosAudioState.STOPPED);
        break;
      // Reached only through processNewState; processTrackInfo records LOADING itself with
      // setNewState.
      case LOADING:
        break;
      default:
        throw new IllegalArgumentException("Unknown LogosAudioState:" + newState);
    }
    return newState;
  }

  /**
   * Records the new state, broadcasts it and refreshes the notification.
   */
  private void setNewState(LogosAudioState newState) {
    Log.d("LogosAudioService", "setNewState " + newState.name());
    synchronized (STATE_LOCK) {
      m_state = newState;
      sendStateChangedBroadcast(newState);
      // Holding STATE_LOCK keeps the broadcast and notification in step with the recorded state.
      processUpdateNotification();
    }
  }

  private void showErrorMessage(final AudioErrorType errorType) {
    // Toasts must be shown on the main thread, and they use the context from UIContextHolder
    // instead of the service's own context.
    m_uiHandler.post(
        new Runnable() {
          @Override
          public void run() {
            Integer message;
            switch(errorType) {
              case GENERAL_ERROR:
                message = R.string.error;
                break;
              case NETWORK:
                message = R.string.error_loading_audio_network;
                break;
              case LOADING_AUDIO:
                message = R.string.error_loading_audio;
                break;
              case LANGUAGE_NOT_SUPPORTED:
                message = R.string.tts_language_not_supported;
                break;
              default: throw new IncompatibleClassChangeError();
            }
            Toast.makeText(UIContextHolder.INSTANCE.getContext(),
                getResources().getString(message), Toast.LENGTH_SHORT).show();
          }
        });
  }

  /**
   * Refreshes the status bar notification for the current or preparing track.
   */
  private void processUpdateNotification() {
    // Nothing is posted before a track is loading or loaded; the temporary notification from
    // onStartCommand stays in place until then.
    if (m_currentTrackInfo == null && m_preparingTrackInfo == null) {
      return;
    }
    boolean isPlaying = isPlayingState();
    m_lastNotification =
        processCreateNotification(
            isPlaying, m_currentTrackInfo == null ? m_preparingTrackInfo : m_currentTrackInfo);

    // The notification is rebuilt even while casting, so that m_lastNotification stays current for
    // processCastEnded.
    if(!m_casting) {
      getNotificationManager().notify(6, m_lastNotification);
    }
  }

  private void processCastStarted() {
    Log.d("LogosAudioService", "processCastStarted");
    // The position is read before m_casting flips, because getPlayer and playerInitialized switch
    // to the cast player once it does.
    int currentPosition = getCurrentAudioPosition();
    synchronized(m_mediaPlayerLock) {
      if(isPlayingState()) {
        MediaAudioPlayer.INSTANCE.pause();
      }
      m_casting = true;
    }

    stopForeground(true);
    // getPlayer now returns the cast player, which resumes the current track at the local position
    // and plays only if the state was PLAYING.
    getPlayer().play(m_currentTrackInfo, currentPosition, isPlayingState());
    CastAudioPlayer castAudioPlayer = CastAudioPlayer.INSTANCE;
    // The cast hooks feed into the same completion, seek and prepared paths used by the local
    // players, so message handling stays the same.
    castAudioPlayer.setDoOnTrackCompleted(() -> {
      onCompletion();
      return Unit.INSTANCE;
    });
    castAudioPlayer.setDoOnSeekCompleted(() -> {
      onSeekComplete();
      return Unit.INSTANCE;
    });
    castAudioPlayer.setDoOnPrepared(() -> {
      ensurePlaybackSpeedSet();
      onPrepared(null);
      return Unit.INSTANCE;
    });
  }

  private void processCastEnded() {
    // Read while still casting, so this is the cast player's position, and the rebuilt track
    // starts there.
    int currentPosition = getCurrentAudioPosition();
    synchronized(m_mediaPlayerLock) {
      m_casting = false;
    }

    if(m_lastNotification != null) {
      startForeground(6, m_lastNotification);
    }

    // Local playback is rebuilt only when it was playing. Clearing the current track forces a full
    // load instead of a seek on the same source.
    if(isPlayingState() && m_currentTrackInfo != null) {
      TrackInfo currentTrackInfo = new TrackInfo(m_currentTrackInfo.getTrackIndex(), m_currentTrackInfo.getTrackTitle(),
          m_currentTrackInfo.getTrackName(), m_currentTrackInfo.getAlbumTitle(), m_currentTrackInfo.getAudioUrl(),
          m_currentTrackInfo.getAudioFile(), m_currentTrackInfo.getAlbumArtUrl(), currentPosition,
          m_currentTrackInfo.getDurationMilliseconds(), m_currentTrackInfo.getAudioMarks(),
          m_currentTrackInfo.getResourceId(), null);
      m_currentTrackInfo = null;
      processTrackInfo(currentTrackInfo, true);
    }
  }

  private int getCurrentAudioPosition() {
    // Returns 0 when no player is ready, the service is destroyed or no player exists; callers
    // treat 0 as no playback yet.
    if (!playerInitialized()) {
      return 0;
    }
    synchronized (m_mediaPlayerLock) {
      if(m_destroyed) {
        return 0;
      }
      return getPlayer() != null ? getPlayer().getCurrentPosition() : 0;
    }
  }

  private Notification processCreateNotification(boolean isPlaying, TrackInfo trackInfo) {
    // Every notification rebuild also pushes the same track and title to the media session.
    processUpdateRemoteControlMetadata(trackInfo);
    return m_audioNotificationFactory.createNotification(
        isPlaying,
        trackInfo,
        getOverrideTrackTitle(),
        getCurrentAudioPosition(),
        getPlaybackSpeed());
  }

  private void processUpdateRemoteControlMetadata(TrackInfo trackInfo) {
    if(m_mediaSessionManager == null) {
      return;
    }
    String trackTitle = getOverrideTrackTitle();
    if(trackTitle == null) {
      trackTitle = trackInfo.getTrackTitle();
    }
    m_mediaSessionManager.updateMetadata(trackInfo, trackTitle);
  }

  private void setPlaybackSpeedIndex(final int playbackSpeedIndex) {
    // Wraps with modulo, so 9 becomes 0; the value is not bounded below, so it must not be
    // negative.
    m_currentPlaybackSpeedIndex = playbackSpeedIndex%PLAYBACK_SPEEDS.length; // wrap around to beginning
    // While not playing, the new speed reaches the player on the next prepare or PLAYING through
    // ensurePlaybackSpeedSet.
    if (playerInitialized()) {
      if(isPlayingState()) {
        ensurePlaybackSpeedSet();
      }
    }
  }

  // If no speed has been saved, assume the default of 1x
  private int loadPersistedPlaybackSpeedIndex() {
    final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    // The speed value is stored rather than the index. The default 1.0 maps to index 2, and a
    // saved value not in the array maps to index 0.
    float playbackSpeed = prefs.getFloat("playbackSpeed", 1.0f);
    return Math.max(Arrays.binarySearch(PLAYBACK_SPEEDS, playbackSpeed), 0);
  }

  private void savePersistedPlaybackSpeedAtCurrentIndex() {
    final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    // apply writes to disk asynchronously, so the background thread does not wait for the write.
    prefs.edit().putFloat("playbackSpeed", PLAYBACK_SPEEDS[m_currentPlaybackSpeedIndex]).apply();
  }

  private void ensurePlaybackSpeedSet() {
    // Called from finishProcessingTrackInfo, PLAYING, speed changes and the cast prepared hook, so
    // each player gets the current speed.
    synchronized(m_mediaPlayerLock) {
      if(m_destroyed) {
        return;
      }
      getPlayer().setPlaybackSpeed(getPlaybackSpeed());
    }
  }

  private String getOverrideTrackTitle() {
    synchronized(OVERRIDE_TITLE_LOCK) {
      return m_overrideTrackTitle;
    }
  }

  private void setOverrideTrackTitle(String overrideTrackTitle) {
    synchronized(OVERRIDE_TITLE_LOCK) {
      m_overrideTrackTitle = overrideTrackTitle;
    }
  }

  @Override
  public Bitmap getAlbumCover() {
    synchronized(ALBUM_COVER_LOCK) {
      // Falls back to the default cover when no album art is set, and returns an immutable copy,
      // so callers cannot change the stored bitmap.
      final Bitmap artToSend = m_albumCover != null ? m_albumCover : m_defaultAlbumCover;
      return artToSend.copy(artToSend.getConfig(), false);
    }
  }

  private void setAlbumCover(Bitmap image) {
    synchronized(ALBUM_COVER_LOCK) {
      m_albumCover = image;
    }
    // Refresh the notification so it shows the new cover.
    m_backgroundHandler.sendEmptyMessage(100);
  }

  private void loadAlbumCover(final String imageUrl) {
    // Volley's ImageLoader must be used from the main thread. It may call onResponse at once with
    // a null bitmap before the download finishes, which shows the default cover until the real one
    // arrives.
    m_uiHandler.post(
        new Runnable() {
          public void run() {
            m_imageLoader.get(
                imageUrl,
                new ImageLoader.ImageListener() {

                  @Override
                  public void onErrorResponse(VolleyError volleyError) {
                    Log.e("LogosAudioService", "Could not load cover image:" + imageUrl);
                    setAlbumCover(null);
                  }

                  @Override
                  public void onResponse(ImageLoader.ImageContainer container, boolean isImmediate) {
                    Bitmap image = container.getBitmap();
                    setAlbumCover(image);
                  }
                });
          }
        });
  }

  private void sendStateChangedBroadcast(LogosAudioState state) {
    Intent intent = new Intent("com.solvolio.action.STATE_CHANGED");
    // The state is sent as its ordinal, so receivers depend on the declaration order of
    // LogosAudioState.
    intent.putExtra("com.solvolio.extra.STATE", state.ordinal());
    intent.putExtra("com.solvolio.extra.FULL_SIZE", m_forceFullSize);
    // The full-size flag is consumed by the first state broadcast after a request.
    m_forceFullSize = false;
    // Limiting the broadcast to this app's package keeps other apps from receiving it.
    intent.setPackage(ApplicationUtility.getPackageName());
    sendBroadcast(intent);
  }

  private void sendPlaybackSpeedChangedBroadcast(float newPlaybackSpeed, int playbackSpeedIndex) {
    final Intent intent = new Intent("com.solvolio.action.PLAYBACK_SPEED_CHANGED");
    intent.putExtra("com.solvolio.extra.PLAYBACK_SPEED", newPlaybackSpeed);
    intent.putExtra("com.solvolio.extra.PLAYBACK_SPEED_INDEX", playbackSpeedIndex);
    intent.setPackage(ApplicationUtility.getPackageName());
    sendBroadcast(intent);
  }

  private void sendBufferStateChangedBroadcast(boolean isBuffering) {
    final Intent intent = new Intent("com.solvolio.action.BUFFER_STATE_CHANGED");
    intent.putExtra("com.solvolio.extra.IS_BUFFERING", isBuffering);
    intent.setPackage(ApplicationUtility.getPackageName());
    sendBroadcast(intent);
  }

  private void sendMetadataBroadcast(String displayableResourceId, TrackInfo trackInfo) {
    Intent intent = new Intent("com.solvolio.action.METADATA_UPDATED");
    // Send "override" audio track title
    String audioTrackTitle = getOverrideTrackTitle();
    if (audioTrackTitle == null) {
      audioTrackTitle = trackInfo.getTrackTitle();
    }
    intent.putExtra("com.solvolio.extra.TRACK_TITLE", audioTrackTitle);
    intent.putExtra("com.solvolio.extra.ALBUM_TITLE", trackInfo.getAlbumTitle());
    intent.putExtra("com.solvolio.extra.DISPLAYABLE_RESOURCE_ID", displayableResourceId);
    intent.setPackage(ApplicationUtility.getPackageName());
    sendBroadcast(intent);
  }

  private void sendTrackChangedBroadcast(TrackInfo trackInfo, int position) {
    // Does nothing when there is no track, which can happen in the PAUSED and ERROR paths before
    // any track is loaded.
    if (trackInfo != null) {
      Intent intent = new Intent("com.solvolio.action.TRACK_CHANGED");
      intent.putExtra("com.solvolio.extra.TRACK_RESOURCE_ID", trackInfo.getResourceId());
      intent.putExtra("com.solvolio.extra.TRACK_NAME", trackInfo.getTrackName());
      // The position in milliseconds: where playback stopped, or the track's full duration on
      // completion.
      intent.putExtra("com.solvolio.extra.TRACK_MILLISECONDS", position);
      intent.setPackage(ApplicationUtility.getPackageName());
      sendBroadcast(intent);
    }
  }

  private void updateTimeLabels(int currentPosition, int duration) {
    // DateUtils.formatElapsedTime takes seconds, so both positions are converted first. For 150 s
    // played of 600 s, the labels read 02:30 and -07:30.
    String elapsedTimeString = DateUtils.formatElapsedTime((long) TimeUtility.millisecondsToSeconds(currentPosition));
    long milliseconds = (duration - currentPosition);
    String timeRemainingString = DateUtils.formatElapsedTime((long) TimeUtility.millisecondsToSeconds(milliseconds));

    m_timeElapsed.setText(elapsedTimeString);
    m_timeRemaining.setText("-" + timeRemainingString);

    // Display total time remaining
    long timeRemainingMs = (long)TimeUtility.millisecondsToSeconds(m_millisecondsRemainingInResource + milliseconds);
    // The total is scaled by the speed. If 3450 seconds remain at 1.5x, this gives 2300, then 0
    // hours, 38 minutes and 20 seconds, so the minutes format is used.
    long timeRemainingFinal = (long)(timeRemainingMs / getPlaybackSpeed());
    long hours = TimeUnit.SECONDS.toHours(timeRemainingFinal);
    timeRemainingFinal -= TimeUnit.HOURS.toSeconds(hours);
    long minutes = TimeUnit.SECONDS.toMinutes(timeRemainingFinal);
    long seconds = TimeUnit.SECONDS.toSeconds(timeRemainingFinal - TimeUnit.MINUTES.toSeconds(minutes));
    String timeRemainingTotalString;
    if (hours > 0) {
      timeRemainingTotalString = String.format(getString(R.string.audio_resource_time_remaining_hours),
          hours, minutes);
    } else if (minutes > 0) {
      timeRemainingTotalString = String.format(getString(R.string.audio_resource_time_remaining_minutes),
          minutes, seconds);
    } else {
      timeRemainingTotalString = String.format(getString(R.string.audio_resource_time_remaining_seconds),
          seconds);
    }
    // Add playback speed if not the default
    DecimalFormat format = new DecimalFormat();
    format.setDecimalSeparatorAlwaysShown(false);
    if(getPlaybackSpeed() != 1f) {
      timeRemainingTotalString += " ("+format.format(getPlaybackSpeed())+"x)";
    }
    m_totalTimeRemaining.setText(timeRemainingTotalString);
  }

  /**
   * The ordinals of these constants are sent in state broadcasts, so reordering them changes what
   * receivers read.
   */
  public enum LogosAudioState {
    /** A track is being prepared for playback. */
    LOADING,
    /** Audio is playing. */
    PLAYING,
    /** A track is loaded, but not currently playing. */
    PAUSED,
    /** No track is loaded. */
    STOPPED,
    /** Loading or playback failed; the service then moves to PAUSED. */
    ERROR
  }

  /**
   * Binder that gives bound clients access to the service's state, playback speed, data source
   * and scrubber views.
   */
  public final class LogosAudioBinder extends Binder {

    /**
     * Cannot be called before this binder is bound to the service.
     */
    public void setAudioMarkListener(final AudioMarkListener listener) {
      // Runs at the front of the main-thread queue. startWatchingAudioMarks still posts the
      // watcher to the background handler, which must already exist.
      m_uiHandler.postAtFrontOfQueue(
          new Runnable() {
            @Override
            public void run() {
              m_audioMarkListener = listener;
              startWatchingAudioMarks();
            }
          });
    }

    public LogosAudioState getState() {
      // Returns null only before the first queued STOPPED has been processed after onCreate.
      synchronized (STATE_LOCK) {
        return m_state;
      }
    }

    public float getPlaybackSpeed() {
      return LogosAudioService.PLAYBACK_SPEEDS[m_currentPlaybackSpeedIndex];
    }

    /**
     * Null before the first NAVIGATE_AUDIO is processed and again after STOPPED.
     */
    public AudioDataSource getAudioDataSource() {
      return m_audioDataSource;
    }

    public void connectScrubber(
        final TextView timeElapsed, final TextView timeRemaining, final SeekBar seekBar, final TextView totalTimeRemaining) {
      m_uiHandler.postAtFrontOfQueue(
          new Runnable() {
            public void run() {
              if (m_seekBar != null) {
                doDisconnectScrubber();
              }
              m_timeElapsed = timeElapsed;
              m_timeRemaining = timeRemaining;
              m_totalTimeRemaining = totalTimeRemaining;
              m_seekBar = seekBar;
              m_seekBar.setOnSeekBarChangeListener(m_seekBarChangeListener);
              m_uiHandler.post(m_updateScrubberRunnable);
            }
          });
    }

    public Integer getCurrentIndexedOffset() {
      // Returns null when no track is loaded, preparing or interrupted; otherwise the data source
      // computes the offset.
      final TrackInfo trackInfo = getCurrentTrackInfo();
      if (trackInfo != null) {
        return getAudioDataSource().getIndexedOffset(trackInfo);
      }
      return null;
    }

    private void doDisconnectScrubber() {
      // Stops the updater and detaches the listener, so the old views get no further updates or
      // seeks.
      m_uiHandler.removeCallbacks(m_updateScrubberRunnable);
      m_seekBar.setOnSeekBarChangeListener(null);
      m_seekBar = null;
      m_timeElapsed = null;
      m_timeRemaining = null;
    }
  }

  /**
   * This method returns a non-null {@link TrackInfo} instance if there is any internal state that
   * has maintained an understanding of an actively loading, loaded, or last loaded {@link
   * TrackInfo}.
   */
  private TrackInfo getCurrentTrackInfo() {
    // The loaded track comes first, then one still preparing, then one interrupted by a pause.
    // This lets skip and metadata requests work while a track loads.
    if (m_currentTrackInfo != null) {
      return m_currentTrackInfo;
    }
    if (m_preparingTrackInfo != null) {
      return m_preparingTrackInfo;
    }
    if (m_interruptedPreparingTrackInfo != null) {
      return m_interruptedPreparingTrackInfo;
    }
    return null;
  }

  private IAudioPlayer getPlayer() {
    // Casting takes priority over the data source type; the media player singleton is used for
    // every non-TTS source.
    if (m_casting) {
      return CastAudioPlayer.INSTANCE;
    }
    if (m_audioDataSource instanceof TTSAudioDataSource) {
      return TTSAudioPlayer.INSTANCE;
    }
    return MediaAudioPlayer.INSTANCE;
  }

  private MediaPlayer getMediaPlayer() {
    // convenience method necessary in a couple places that make sense to not just return the abstraction
    return MediaAudioPlayer.INSTANCE.getMediaPlayer();
  }

  private void releasePlayers() {
    // Releases all three players, whichever one was in use, under the player lock.
    synchronized(m_mediaPlayerLock) {
      MediaAudioPlayer.INSTANCE.release();
      CastAudioPlayer.INSTANCE.release();
      TTSAudioPlayer.INSTANCE.release();
    }
  }

  /**
   * Used only in log messages; a null track prints as null.
   */
  private String describeTrackInfo(TrackInfo trackInfo) {
    if (trackInfo == null) {
      return "null";
    }
    return "track[index=" + trackInfo.getTrackIndex()
        + ", title=" + trackInfo.getTrackTitle()
        + ", name=" + trackInfo.getTrackName()
        + ", startMs=" + trackInfo.getStartTimeMillis()
        + ", durationMs=" + trackInfo.getDurationMilliseconds()
        + ", source=" + trackInfo.getPreferredAudioSource() + "]";
  }

  private String getPlaybackSnapshot() {
    // Reads fields without locks, so the snapshot is for logs only and may mix values from
    // different moments.
    return "snapshot[state=" + m_state
        + ", mediaPlayerInitialized=" + m_mediaPlayerInitialized
        + ", playerInitialized=" + playerInitialized()
        + ", current=" + describeTrackInfo(m_currentTrackInfo)
        + ", preparing=" + describeTrackInfo(m_preparingTrackInfo)
        + ", interrupted=" + describeTrackInfo(m_interruptedPreparingTrackInfo)
        + "]";
  }

  private boolean playerInitialized() {
    // Casting and TTS count as ready at once; a local media player counts only after its prepared
    // callback has been handled.
    return m_casting || isTts() || m_mediaPlayerInitialized;
  }

  /**
   * True only while message 50 calls processNextTrack, so the finished track's position is not
   * broadcast a second time during that call.
   */
  private boolean m_currentTrackFinished;
  private boolean isPlayingState() {
    synchronized (STATE_LOCK) {
      return m_state == LogosAudioState.PLAYING;
    }
  }

  private boolean isTts() {
    // Decides both the TTS player choice and the TTS-specific timing, seek and remaining-time
    // paths.
    return m_audioDataSource instanceof TTSAudioDataSource;
  }

  private NotificationManager getNotificationManager() {
    return m_audioNotificationFactory.getNotificationManager();
  }

  /**
   * Created in onCreate; it builds every notification and supplies the NotificationManager used
   * for notify and cancel.
   */
  private AudioNotificationFactory m_audioNotificationFactory;
}
