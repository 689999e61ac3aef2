/*
 * Shows one media item full-screen, either a still image or a video, taken from a resource
 * article, a map, or a streaming link passed in the launch bundle. initializeFromBundle reads the
 * bundle, then attachActivity wires the views. onStart begins a LoadMediaTask that finds the image
 * or video URI off the main thread, and its onPostExecute stores the result and calls
 * updateContents to show it. While a video plays, playback events and a repeating timer update the
 * scrubber, the saved playback position and the range of the video marked as watched. The activity
 * may be released and attached again while this object lives on; close() ends it for good.
 */
package com.solvolio.commonlogos;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.collect.Range;
import com.solvolio.commonlogos.audio.PlaybackSpeedDialog;
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelUtility;
import com.solvolio.commonlogos.share.ShareTrackingReceiver;
import com.solvolio.core.android.DirectoryUtility;
import com.solvolio.core.android.MediaUtility;
import com.solvolio.core.android.network.ConnectivityUtility;
import com.solvolio.core.android.view.DelayedWorkingIndicator;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.BitmapUtility;
import com.solvolio.core.utility.DispatcherCaller;
import com.solvolio.core.utility.LogosUri;
import com.solvolio.core.utility.collections.ParametersDictionary;
import com.solvolio.core.utility.date.DateUtility;
import com.solvolio.core.utility.date.TimeUtility;
import com.solvolio.core.utility.file.FileUtility;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.data.favorites.FavoritesRepository;
import com.solvolio.digitallibrary.DrmRestrictions;
import com.solvolio.digitallibrary.ImageLoader;
import com.solvolio.digitallibrary.LogosBitmap;
import com.solvolio.digitallibrary.LogosResource;
import com.solvolio.digitallibrary.LogosResourceDisplayArticle;
import com.solvolio.digitallibrary.MediaMetadata;
import com.solvolio.digitallibrary.ResourceBaggageManager;
import com.solvolio.digitallibrary.ResourceDisplayArticle;
import com.solvolio.digitallibrary.ResourceField;
import com.solvolio.digitallibrary.ResourceInfo;
import com.solvolio.digitallibrary.ResourceManager;
import com.solvolio.digitallibrary.ResourcePosition;
import com.solvolio.digitallibrary.ResourcePositionLoadException;
import com.solvolio.digitallibrary.ResourcePreferences;
import com.solvolio.digitallibrary.ResourceUtility;
import com.solvolio.digitallibrary.resourceviewtracking.ITrackedSegmentFilter;
import com.solvolio.digitallibrary.resourceviewtracking.TrackedSegmentInfo;
import com.solvolio.digitallibrary.web.PlacesService;
import com.solvolio.richtext.RichText;
import com.solvolio.utility.CloseableLock;
import com.solvolio.utility.SinaiLock;
import com.solvolio.utility.asyncwork.SingleAsyncTaskRunner;
import com.solvolio.utility.asyncwork.WorkState;
import com.solvolio.utility.view.OurVideoView;

import dagger.hilt.EntryPoint;
import dagger.hilt.EntryPoints;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

import java.io.Closeable;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.Unit;

/**
 * Must be closed exactly once. After close() sets m_closed, every method that calls
 * verifyNotClosed throws IllegalStateException.
 */
public final class ViewMediaModel implements Closeable, View.OnClickListener,
    MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, View.OnTouchListener {

    private ApplicationActivity m_activity;
    /**
     * Set in the prepared listener only for resource-backed video, and used by
     * markVideoSegmentAsRead to record the watched range of the video.
     */
    private ITrackedSegmentFilter m_trackedSegmentFilter;
    /**
     * Playback bounds in milliseconds from playback events; the earliest is lowered on start and
     * resume, the farthest is raised on pause, stop and completion.
     */
    private int m_earliestPositionMilliseconds;
    private int m_farthestPositionMilliseconds;
    /**
     * Guards onPause so the position is captured only once between a start or resume and the next
     * pause, including the onPause that close() runs.
     */
    private boolean m_hasSavedVideoPosition;

    private GestureDetector m_gestureDetector;
    private MediaMetadataOverlayModel m_metadataOverlay;

    private DelayedWorkingIndicator m_workingIndicator;
    private TouchableImageView m_imageView;
    private OurVideoView m_videoView;
    private View m_mediaControls;
    private ImageButton m_playPauseButton;
    private SeekBar m_mediaScrubber;
    private ImageView m_backButton;
    private TextView m_errorMessage;
    private TextView m_timeElapsed;
    private TextView m_timeRemaining;
    private TextView m_playbackSpeed;
    private Timer m_timer;

    private ImageView m_showMediaViewPopupButton;

    /**
     * Starts true so that a freshly loaded video begins playing; onPause records whether it was
     * playing, so a restored video resumes in the same state.
     */
    private boolean m_isVideoPlaying = true;
    /**
     * Millisecond offset that updateContents seeks to; it is restored from the saved bundle, and
     * when it is zero after a load it is replaced by the stored preference position.
     */
    private int m_videoPosition = 0;
    private Runnable m_onBackRequested;

    // save data

    private String m_resourceId;
    private LogosResource m_resource;
    private String m_resourceTitle;
    private boolean m_isImageView;
    private boolean m_isMediaResource;
    private boolean m_canExportMedia;
    private String m_callerId;
    private ResourcePosition m_resourcePosition;
    /**
     * True only until the first updateContents, which shows the overlay and schedules it to hide
     * after five seconds.
     */
    private boolean m_startHideOverlayCaller = true;
    private DispatcherCaller m_hideOverlayCaller;
    /**
     * Non-null while a load is running; onPostExecute clears it, and close() cancels it through
     * its WorkState.
     */
    private LoadMediaTask m_loadMediaTask;
    private Bitmap m_bitmap;
    private Uri m_videoUri;
    private MediaMetadata m_metadata;
    /**
     * Three states: null means no saved choice and leaves the overlay alone, while true or false
     * is applied in updateContents.
     */
    private Boolean m_initialMetadataVisible;
    private boolean m_closed;
    private String m_mediaName;
    private String m_mediaArticleId;

    private String m_streamingMediaUri;
    private String m_streamingMediaMainTitle;
    private MediaMetadata m_streamingMediaMetadata;

    /**
     * Current display article; flings move it to the next or previous article, and a load without
     * one derives it from the resource.
     */
    private ResourceDisplayArticle m_articleNumber;

    private String m_mapId;
    private String m_placeId;

    private ResourcePreferences m_resourcePreferences;
    /**
     * Raised in onPreExecute and lowered in onPostExecute; onTouch ignores gestures while it is
     * set.
     */
    private boolean m_pendingDisplayModifyingWork;

    /**
     * Builds the model from the launch or saved bundle, then binds it to the activity views.
     */
    public ViewMediaModel(
            ApplicationActivity activity,
            View activityContentSubject,
            Bundle savedInstanceState,
            Runnable onBackPressed) {
        m_onBackRequested = onBackPressed;
        // The bundle is read first because attachActivity relies on m_resource to decide whether
        // the back and menu buttons appear.
        initializeFromBundle(savedInstanceState);

        m_metadataOverlay = new MediaMetadataOverlayModel(this);
        attachActivity(activity, activityContentSubject, onBackPressed);
    }

    /**
     * Looks up every view in the given content view and installs this model's listeners; may be
     * called again after releaseActivity to bind a new activity to the same state.
     */
    public void attachActivity(
            ApplicationActivity activity,
            View activityContentSubject,
            Runnable onBackPressed) {
        verifyNotClosed();

        m_activity = activity;
        m_onBackRequested = onBackPressed;

        m_workingIndicator = new DelayedWorkingIndicator(activityContentSubject.findViewById(R.id.media_view_working_progress));

        m_imageView = activityContentSubject.findViewById(R.id.media_view);
        m_imageView.setOnTouchListener(this);
        m_imageView.setOnZoomInListener(() -> {
            m_metadataOverlay.hide();
            return Unit.INSTANCE;
        });

        m_videoView = activityContentSubject.findViewById(R.id.video_view);
        m_videoView.setOnPreparedListener(createOnPreparedListener());
        m_videoView.setOnCompletionListener(this);
        m_videoView.setOnErrorListener(this);
        m_videoView.setOnTouchListener(this);
        m_videoView.setOnPlaybackEventListener(createOnPlaybackEventListener());

        m_errorMessage = activityContentSubject.findViewById(R.id.error_message);

        m_mediaScrubber = activityContentSubject.findViewById(R.id.media_scrubber);
        // Zero until the media player reports a duration in the prepared listener, so the bar has
        // no range before then.
        m_mediaScrubber.setMax(0);
        m_mediaScrubber.setOnSeekBarChangeListener(createSeekBarChangeListener());

        m_playPauseButton = activityContentSubject.findViewById(R.id.play_pause_button);
        m_playPauseButton.setOnClickListener(createOnClickListener());

        m_timeElapsed = activityContentSubject.findViewById(R.id.time_elapsed);
        m_timeRemaining = activityContentSubject.findViewById(R.id.time_remaining);
        m_playbackSpeed = activityContentSubject.findViewById(R.id.playback_speed);
        m_playbackSpeed.setOnClickListener(createPlaybackOnClickListener());

        m_backButton = activityContentSubject.findViewById(R.id.media_view_back_button);
        m_backButton.setOnClickListener(createOnBackButtonClickListener());
        m_showMediaViewPopupButton = activityContentSubject.findViewById(R.id.media_view_show_popup_button);
        bindKebabMenu(m_showMediaViewPopupButton);

        // Only media that belongs to an opened resource gets the back and menu buttons; streaming
        // media leaves them at their layout default.
        if (m_resource != null){
            m_backButton.setVisibility(View.VISIBLE);
            m_showMediaViewPopupButton.setVisibility(View.VISIBLE);
        }

        m_mediaControls = activityContentSubject.findViewById(R.id.media_controls);

        m_metadataOverlay.attachActivity(m_activity, activityContentSubject);
        // The gesture listener turns single taps into overlay toggles and horizontal flings into
        // article changes.
        m_gestureDetector = new GestureDetector(m_activity, createGestureDetector());
    }

    /**
     * Detaches from the current activity but keeps loaded data, so a later attachActivity can show
     * it again.
     */
    public void releaseActivity() {
        verifyNotClosed();

        stopTimer();

        // Records the overlay state so that the next updateContents after reattaching restores it.
        m_initialMetadataVisible = m_metadataOverlay.isShowing();
        clearInitialHideOverlayCaller();

        m_activity = null;
        // Make sure WorkingIndicator closes properly
        if (m_workingIndicator != null) {
            m_workingIndicator.close();
            m_workingIndicator = null;
        }

        m_metadataOverlay.releaseActivity();
    }

    /**
     * Captures the video position and play state, pauses playback, records the watched range and
     * saves the position to preferences.
     */
    public void onPause() {
        // Only save the video position once until the next start or resume
        if (m_hasSavedVideoPosition)
            return;
        m_hasSavedVideoPosition = true;

        stopTimer();
        // Read before pausing, so m_isVideoPlaying reflects whether the user was watching.
        m_videoPosition = m_videoView.getCurrentPosition();
        m_isVideoPlaying = m_videoView.isPlaying();
        if (m_isVideoPlaying) {
            m_videoView.pause();
        }

        // Watched-range tracking needs a nonzero farthest position, a tracking filter and a
        // resource position; without all three nothing is recorded.
        if( canMarkVideoSegmentAsRead() ) {
            markVideoSegmentAsRead();
        }

        updateResourcePreferenceIfPossible(m_videoPosition);
    }

    /**
     * Resets the pause guard and chooses among three cases: with no task and no bitmap it starts a
     * load, with a task running it shows the working indicator again, and with a bitmap it
     * redisplays it without loading.
     */
    public void onStart() {
        verifyNotClosed();

        m_hasSavedVideoPosition = false;
        // A video leaves m_bitmap null, so once its load has finished a later start loads it
        // again.
        if ((m_loadMediaTask == null) && (m_bitmap == null)) {
            m_loadMediaTask = new LoadMediaTask(m_resourceId, m_mediaName);
            m_loadMediaTask.execute();
        } else if (m_loadMediaTask != null) {
            m_workingIndicator.show(false);
        } else if (m_bitmap != null) {
            updateContents();
        }
    }

    public void onResume() {
        m_hasSavedVideoPosition = false;
    }

    /**
     * Clears the image view first so it no longer draws the bitmap before it is recycled.
     */
    public void releaseBitmap() {
        if (m_imageView != null) {
            m_imageView.setImageBitmap(null);
        }

        if (m_bitmap != null) {
            m_bitmap.recycle();
            m_bitmap = null;
        }
    }

    /**
     * A cancelled Timer cannot be rescheduled, so the prepared listener always creates a new one
     * after calling this.
     */
    public void stopTimer() {
        if (m_timer != null) {
            m_timer.cancel();
        }
    }

    /**
     * Besides the visibility changes, m_isImageView drives the menu items shown and whether flings
     * are allowed.
     */
    public void switchToImageView() {
        m_isImageView = true;
        m_videoView.setVisibility(View.GONE);
        m_imageView.setVisibility(View.VISIBLE);
        m_mediaScrubber.setVisibility(View.GONE);
        m_mediaControls.setVisibility(View.GONE);
        m_playPauseButton.setVisibility(View.GONE);
        m_playbackSpeed.setVisibility(View.GONE);
    }

    public void switchToVideoView() {
        m_isImageView = false;
        m_imageView.setVisibility(View.GONE);
        m_videoView.setVisibility(View.VISIBLE);
        m_mediaScrubber.setVisibility(View.VISIBLE);
        m_mediaControls.setVisibility(View.VISIBLE);
        m_playPauseButton.setVisibility(View.VISIBLE);
        m_playbackSpeed.setVisibility(View.VISIBLE);
    }

    /**
     * Writes the keys that initializeFromBundle reads back when the screen is recreated.
     */
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("ResourceId", m_resourceId);
        outState.putString("MediaName", m_mediaName);

        if (m_mediaArticleId != null) {
            outState.putString("MediaArticleId", m_mediaArticleId);
        }

        outState.putBoolean("MetadataVisible", m_metadataOverlay.isShowing());

        // The position last captured by onPause, not a fresh read from the player.
        outState.putInt("VideoPosition", m_videoPosition);
    }

    @Override
    public void onClick(View v) {
        toggleMetadataOverlay();
    }

    /**
     * Runs once the resource title is available, builds a file name from it, and saves the current
     * bitmap to the device.
     */
    private void saveMedia() {
        ResourceInfo.ensureGetFieldString(m_resourceId, ResourceField.TITLE, resourceTitle -> {
            String title = null;

            // A map id takes priority over the media metadata title.
            if (!StringUtility.isNullOrEmpty(m_mapId)) {
                title = m_mapId;
            } else {
                if (m_metadata != null) {
                    title = m_metadata.getPrimaryTitle();
                }
            }

            // If there is no title, use the current date/time
            if (title == null || title.isEmpty()) {
                title = DateUtility.toIso8601(new Date(), false);
            }

            if (title != null) {
                title = resourceTitle  + " " + title;
            } else {
                title = resourceTitle;
            }

            // Filter out characters that are not allowed in a file name
            String filterRegex = "[|\\\\?*<\":>+\\[\\]/]";
            String filteredTitle = title.replaceAll(filterRegex, "");
            MediaUtility.saveImage(m_activity, m_bitmap, filteredTitle);
        });
    }

    /**
     * Opens the system share chooser; the PendingIntent delivers the chosen target to
     * ShareTrackingReceiver tagged as a media item.
     */
    private void shareMedia() {
        PendingIntent intentAction =
                PendingIntent.getBroadcast(
                        ApplicationUtility.getApplicationContext(), 2024,
                        new Intent(ApplicationUtility.getApplicationContext(), ShareTrackingReceiver.class)
                                .putExtra("active_panel", "Media Item"),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

        // An image is shared as the bitmap itself, while a video is shared as a text link built
        // from the alternate resource id and the indexed offset of the resource position.
        if (m_isImageView) {
            Intent shareIntent = MediaUtility.createImageShareIntent(m_bitmap, "media");
            m_activity.startActivity(Intent.createChooser(shareIntent, m_activity.getText(R.string.share_menu_title), intentAction.getIntentSender()));
        } else {
            // The menu offers share for video only when m_resourcePosition is set, which this
            // branch relies on; a position that fails to load shows an error toast.
            LogosServices.getLibraryCatalog().getAlternateResourceIdAsync(m_resourceId).thenAccept(resourceId -> {
                try {
                    String url = "http://books.example/books/" + resourceId + "/offset/" + m_resourcePosition.getIndexedOffset();
                    String text = String.format(m_activity.getString(R.string.share_media_default_content), url, m_activity.getString(R.string.app_title));

                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, text);

                    m_activity.startActivity(Intent.createChooser(sendIntent, m_activity.getText(R.string.share_menu_title), intentAction.getIntentSender()));
                }
                catch (ResourcePositionLoadException e) {
                    Log.w("ViewMediaModel", e);
                    Toast.makeText(m_activity, m_activity.getString(R.string.error), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Hilt entry point that lets this class, which is created by hand rather than injected, get
     * the favorites repository from the singleton component.
     */
    @EntryPoint
    @InstallIn(SingletonComponent.class)
    interface ViewMediaModelEntryPoint {
        FavoritesRepository favoritesRepository();
    }

    /**
     * Builds a favorite titled "Resource: Article", storing a command that reopens this resource
     * at the current position, and shows a toast when it is saved.
     */
    private void addToFavorites() {
        ResourceInfo.ensureGetFieldString(m_resourceId, ResourceField.TITLE, resourceTitle -> {
            String articleName = null;
            String resourcePositionString = null;

            if (m_resourcePosition != null) {
                articleName = m_resourcePosition.getArticleName();
            }

            // For maps the map id replaces the article name in the title.
            if (!StringUtility.isNullOrEmpty(m_mapId)) {
                articleName = m_mapId;
            }

            if (!StringUtility.isNullOrEmpty(articleName)) {
                String formatString = "%s: %s";
                resourceTitle = String.format(formatString, resourceTitle, articleName);
            }

            if (m_resourcePosition != null) {
                resourcePositionString = m_resourcePosition.saveToString();
            }

            // The saved position string may be null, in which case the command has no position.
            ParametersDictionary parameters = ResourcePanelUtility.createLogos4AppCommand(m_resourceId, resourcePositionString, null);
            String finalResourceTitle = resourceTitle;
            EntryPoints.get(ApplicationUtility.getApplicationContext(), ViewMediaModelEntryPoint.class)
                    .favoritesRepository()
                    .createFavoriteAsync(resourceTitle, parameters.toString(), m_resourceId)
                    .thenAccept(id -> Toast.makeText(m_activity, m_activity.getString(R.string.favorite_added_message, finalResourceTitle), Toast.LENGTH_SHORT).show());
        });
    }

    /**
     * Ignores gestures while a load is running, and otherwise feeds every event to the model's own
     * gesture detector before deciding who consumes it.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // If we're waiting for an image load to complete, ignore the gesture
        if (hasPendingDisplayModifyingWork()) {
            Log.d("ViewMediaModel", "Ignoring touch gesture because of pending display-modifying work");
            return false;
        }

        m_gestureDetector.onTouchEvent(event);

        // For the image view the event is consumed only if one of its detectors handles it;
        // otherwise false lets the view process it further.
        if (v instanceof TouchableImageView) {
            // This listener receives the event before the image view does, so pass it on to the
            // image view's gesture detectors here.
            if (m_imageView.getGestureDetector().onTouchEvent(event))
                return true;
            if (m_imageView.getScaleGestureDetector().onTouchEvent(event))
                return true;
            return false;
        } else {
            // Touches on the video view are always consumed here.
            return true;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Reaching the end of a video requests going back
        stopTimer();
        // With no back callback, completion only stops the scrubber timer.
        if (m_onBackRequested != null) {
            m_onBackRequested.run();
        }
    }

    /**
     * Returning true marks the error as handled, so the media player does not also call
     * onCompletion, which would request going back.
     */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Toast.makeText(m_activity, R.string.error, Toast.LENGTH_LONG).show();
        return true;
    }

    /**
     * Keeps the button icon in step with the player: pause shows the play icon and play shows the
     * pause icon.
     */
    public void toggleVideoPlayback(PlaybackStatus status) {
        switch (status) {
            case PLAY:
                m_videoView.start();
                m_playPauseButton.setImageResource(android.R.drawable.ic_media_pause);
                break;

            case PAUSE:
                m_videoView.pause();
                m_playPauseButton.setImageResource(android.R.drawable.ic_media_play);
                break;
        }
    }

    /**
     * Uses localized strings for 1× and 2× and formats any other speed with a multiplication sign.
     */
    private void setPlaybackSpeedText() {
        float speed = m_videoView.getPlaybackSpeed();
        String text;
        if (speed == 1f) {
            text = m_activity.getString(R.string.audio_playback_speed_1_0);
        }
        else if (speed == 2f) {
            text = m_activity.getString(R.string.audio_playback_speed_2_0);
        }
        else {
            // For example a speed of 1.5 gives "1.5×".
            text = speed + "\u00D7";
        }
        m_playbackSpeed.setText(text);
    }

    /**
     * Order matters: onPause saves the position while the video view still exists, and
     * releaseActivity must run before m_closed is set because it checks that flag.
     */
    @Override
    public void close() {
        verifyNotClosed();

        Log.i("ViewMediaModel", "Closing (" + hashCode() + ")");

        onPause();
        releaseBitmap();
        releaseActivity();

        // Cancelling the work state makes onPostExecute return without touching the views.
        if (m_loadMediaTask != null) {
            WorkState workState = m_loadMediaTask.getWorkState();
            workState.cancel();
            m_loadMediaTask = null;
        }

        if (m_metadataOverlay != null) {
            m_metadataOverlay.close();
            m_metadataOverlay = null;
        }

        m_imageView.setOnTouchListener(null);

        m_videoView.setOnPreparedListener(null);
        m_videoView.setOnCompletionListener(null);
        m_videoView.setOnErrorListener(null);
        m_videoView.setOnTouchListener(null);
        m_videoView.setOnPlaybackEventListener(null);

        m_imageView = null;
        m_videoView = null;
        m_mediaControls = null;
        m_gestureDetector = null;

        m_backButton.setOnClickListener(null);
        m_backButton = null;

        m_showMediaViewPopupButton.setOnClickListener(null);
        m_showMediaViewPopupButton = null;

        m_closed = true;
    }

    /**
     * Turns playback events into the watched range and into saved positions.
     */
    OurVideoView.OnPlaybackEventListener createOnPlaybackEventListener() {
        return (playbackEvent) -> {
            int milliseconds = m_videoView.getCurrentPosition();
            switch (playbackEvent) {
                case Start:
                    // fall through
                case Resume:
                    // Start and resume can only lower the earliest bound.
                    m_earliestPositionMilliseconds = Math.min(m_earliestPositionMilliseconds, milliseconds);
                    break;

                case Pause:
                    // fall through
                case Stop:
                    // Pause and stop raise the farthest bound and also save the position to
                    // preferences.
                    m_farthestPositionMilliseconds = Math.max(m_farthestPositionMilliseconds, milliseconds);
                    updateResourcePreferenceIfPossible(milliseconds);
                    break;

                case Completed:
                    // Completion counts the whole video as watched.
                    m_farthestPositionMilliseconds = m_videoView.getDuration();
                    break;
            }
        };
    }

    /**
     * Once a video is ready, creates the watched-range filter for resource-backed video, sizes the
     * scrubber to the duration and starts the scrubber timer.
     */
    MediaPlayer.OnPreparedListener createOnPreparedListener() {
        return (mediaPlayer) -> {
            m_hasSavedVideoPosition = false;

            if (m_resourceId != null && m_resource != null) {
                // The tracked range spans the whole video in milliseconds, for example 0 to 60000
                // for a one-minute clip.
                Range videoLength = Range.closed(0, mediaPlayer.getDuration());
                try (CloseableLock lock = SinaiLock.INSTANCE.lock(m_resourceId)) {
                    m_trackedSegmentFilter = LogosServices.getResourceViewTrackingManager(ApplicationUtility.getApplicationContext())
                            .getFilterForResource(m_resourceId, m_resource.getVersion(), videoLength);
                }
            }

            m_mediaScrubber.setMax(mediaPlayer.getDuration());
            stopTimer();
            m_timer = new Timer();
            // Runs at once and then every 500 ms; the old timer is cancelled first so two timers
            // never update the scrubber together.
            m_timer.schedule(createScrubberUpdateTimerTask(), 0, 500);
        };
    }

    /**
     * Refreshes the elapsed and remaining labels and the scrubber's buffered and played positions
     * from the video view.
     */
    TimerTask createScrubberUpdateTimerTask() {
        return new TimerTask() {
            @Override
            public void run() {
                if (m_videoView != null) {
                    int bufferPercentage = m_videoView.getBufferPercentage();
                    // Buffer percentage is turned into milliseconds; 40% of a 120000 ms video
                    // gives 48000.
                    int secondaryProgress = (int) ((bufferPercentage / 100f) * m_videoView.getDuration());

                    int progress = m_videoView.getCurrentPosition();
                    int remaining = m_videoView.getDuration() - progress;

                    // The task runs on a timer thread, so the label updates are posted to the
                    // views' handler.
                    m_timeElapsed.getHandler().post(() -> m_timeElapsed.setText(getTimeString(progress)));
                    m_timeRemaining.getHandler().post(() -> m_timeRemaining.setText("-" + getTimeString(remaining)));

                    m_mediaScrubber.setSecondaryProgress(secondaryProgress);
                    m_mediaScrubber.setProgress(progress);
                }
            }
        };
    }

    /**
     * Play/pause button handler that flips playback according to the player's current state.
     */
    private View.OnClickListener createOnClickListener() {
        return (view) -> {
            if (m_videoView.isPlaying()) {
                toggleVideoPlayback(PlaybackStatus.PAUSE);
            } else {
                toggleVideoPlayback(PlaybackStatus.PLAY);
            }
        };
    }

    /**
     * Opens the speed dialog seeded with the current speed; a chosen speed is applied only when it
     * differs, and the label is refreshed either way.
     */
    private View.OnClickListener createPlaybackOnClickListener() {
        return view -> {
                PlaybackSpeedDialog dialog = new PlaybackSpeedDialog(view.getContext(), m_videoView.getPlaybackSpeed(),
                    (speed) -> {
                        if (m_videoView.getPlaybackSpeed() != speed) {
                            m_videoView.setPlaybackSpeed(speed);
                        }
                        setPlaybackSpeedText();
                        return Unit.INSTANCE;
                    });
                dialog.show();
        };
    }

    private View.OnClickListener createOnBackButtonClickListener(){
        return view -> {
            if (m_onBackRequested != null) {
                m_onBackRequested.run();
            }
        };
    }

    /**
     * Builds the overflow menu; item visibility is set each time it opens, because export rights,
     * the view type and the resource position can change after binding.
     */
    private void bindKebabMenu(View button) {
        PopupMenu popup = new PopupMenu(button.getContext(), button);
        popup.inflate(R.menu.menu_media_viewer);
        popup.setForceShowIcon(true);
        button.setOnClickListener(v -> popup.show());
        MenuItem favorite = popup.getMenu().findItem(R.id.action_favorite);
        MenuItem share = popup.getMenu().findItem(R.id.action_share);
        MenuItem save = popup.getMenu().findItem(R.id.action_save);

        button.setOnClickListener(v -> {
            popup.show();
            // Favorite needs a resource position, share needs export rights plus an image or a
            // position, and save needs export rights, an image and a position.
            favorite.setVisible(m_resourcePosition != null);
            share.setVisible(m_canExportMedia == true && (m_isImageView || m_resourcePosition != null));
            save.setVisible(m_canExportMedia == true && m_isImageView && m_resourcePosition != null);
        });

        // Every click is reported as handled, including ids that match no action.
        popup.setOnMenuItemClickListener(item -> {
            int id = item.getItemId();
            if (id == favorite.getItemId()) {
                addToFavorites();
            } else if (id == share.getItemId()) {
                shareMedia();
            } else if (id == save.getItemId()) {
                saveMedia();
            }

            return true;
        });
    }

    /**
     * Scrubber listener: dragging pauses the video and previews times, and releasing seeks to the
     * last dragged position and resumes playback.
     */
    SeekBar.OnSeekBarChangeListener createSeekBarChangeListener() {
        return new SeekBar.OnSeekBarChangeListener() {
            private int seekProgress = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    m_timeElapsed.setText(getTimeString(progress));
                    m_timeRemaining.setText("-" + getTimeString(m_videoView.getDuration() - progress));
                    // Stores the drag position so onStopTrackingTouch can seek to it; programmatic
                    // updates from the timer are ignored here.
                    seekProgress = progress;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Log.d("ViewMediaModel", "onStartTrackingTouch....");
                toggleVideoPlayback(PlaybackStatus.PAUSE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.d("ViewMediaModel", "onStopTrackingTouch....");
                // If the user touches the bar without moving it, seekProgress still holds the last
                // dragged value, initially zero.
                m_videoView.seekTo(seekProgress);
                toggleVideoPlayback(PlaybackStatus.PLAY);
            }
        };
    }

    /**
     * Single taps toggle the metadata overlay; fast horizontal flings switch to the neighbouring
     * article and reload.
     */
    GestureDetector.OnGestureListener createGestureDetector() {
        return new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                Log.i("ViewMediaModel", "Tap Event");
                toggleMetadataOverlay();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                Log.i("ViewMediaModel", "Fling event: [x=" + velocityX + ", y=" + velocityY + "]");
                if (this.flingAllowed()) {
                    final int velocityThreshold = 1500; // speed that will be considered a change in article

                    ResourceDisplayArticle newArticle = null;
                    // With the 1500 threshold, a velocityX of -2000 goes to the next article and
                    // 800 does nothing.
                    if (velocityX < -velocityThreshold) {
                        // Fling to the left, go to next article
                        if (m_articleNumber != null) {
                            newArticle = m_articleNumber.getNextArticle();
                        }
                    } else if (velocityX > velocityThreshold) {
                        // Fling to the right, go to previous article
                        if (m_articleNumber != null) {
                            newArticle = m_articleNumber.getPreviousArticle();
                        }
                    }

                    // Load new article if article has changed.
                    if (newArticle != null) {
                        m_articleNumber = newArticle;
                        // Clearing the article id makes the load take it from the new
                        // m_articleNumber.
                        m_mediaArticleId = null;
                        m_metadataOverlay.hide();
                        m_loadMediaTask = new LoadMediaTask(m_resourceId, m_mediaName);
                        m_loadMediaTask.execute();
                    }
                }
                return true;
            }

            // Flings change articles only in media resources that are not maps; for images the
            // image view must also agree, so panning a zoomed image does not turn pages.
            private boolean flingAllowed() {
                boolean isImageView = m_isImageView;
                boolean mapIdIsNullOrEmpty = StringUtility.isNullOrEmpty(m_mapId);

                // only fling for media resources and if the map ID is null or empty
                if (m_isMediaResource && (!isImageView || m_imageView.shouldFling()) && mapIdIsNullOrEmpty) {
                    return true;
                }
                return false;
            }
        };
    }

    private boolean hasPendingDisplayModifyingWork() {
        return m_pendingDisplayModifyingWork;
    }

    /**
     * Formats a millisecond count as elapsed time; if 90500 ms converts to 90.5 seconds, the cast
     * truncates it to 90 and DateUtils shows "01:30".
     */
    private String getTimeString(int milliseconds) {
        long seconds = (long) TimeUtility.millisecondsToSeconds(milliseconds);
        return DateUtils.formatElapsedTime(seconds);
    }

    public MediaMetadata getMediaMetadata() { return m_metadata;}

    /**
     * A streaming title, when present, takes precedence over the loaded resource title.
     */
    public String getResourceTitle() {
        if (!StringUtility.isNullOrEmpty(m_streamingMediaMainTitle))
            return m_streamingMediaMainTitle;
        return m_resourceTitle;
    }

    public String getResourceId() { return m_resourceId; }

    public String getCallerId() { return m_callerId; }

    public ResourcePosition getResourcePosition() { return m_resourcePosition; }

    /**
     * A touch-down anywhere cancels the pending automatic hide of the overlay, leaving it as the
     * user has it.
     */
    public void handleTouchEvent(MotionEvent ev) {
        verifyNotClosed();

        // Masking removes the pointer index bits so multi-touch events are compared by action
        // alone.
        final int action = (ev.getAction() & MotionEvent.ACTION_MASK);

        if (action == MotionEvent.ACTION_DOWN) {
            clearInitialHideOverlayCaller();
        }
    }

    void requestBack() {
        if (m_onBackRequested != null) {
            m_onBackRequested.run();
        }
    }

    public void toggleMetadataOverlay() {
        verifyNotClosed();
        m_metadataOverlay.toggleVisibility();
    }

    /**
     * Guards the public entry points against use after close().
     */
    private void verifyNotClosed() {
        if (m_closed)
            throw new IllegalStateException();
    }

    /**
     * Fills the model from the bundle; streaming media builds its own metadata, while other media
     * opens the resource and reads position, caller, map link, overlay state, export rights and
     * video position.
     */
    private void initializeFromBundle(Bundle bundle) {
        // Export is allowed unless the bundle says otherwise, and is further limited by the
        // resource's distribution rights.
        m_canExportMedia = bundle.getBoolean("CanExportMedia", true);
        m_resourceId = bundle.getString("ResourceId");
        m_mediaName = bundle.getString("MediaName");
        m_mediaArticleId = bundle.getString("MediaArticleId");
        m_streamingMediaUri = bundle.getString("StreamingMediaUri");
        // Streaming media is passed in with a link to the media, a main title,
        // a subtitle and a description
        if (!StringUtility.isNullOrEmpty(m_streamingMediaUri)) {
            String name = null;
            String subtitle = bundle.getString("StreamingMediaSubtitle");
            if (!StringUtility.isNullOrEmpty(subtitle))
                name = subtitle;
            String author = null;
            String description = bundle.getString("StreamingMediaDescription");
            String[] captionsOrDescriptions = null;
            if (!StringUtility.isNullOrEmpty(description)) {
                // The description becomes rich-text paragraphs wrapped in an en-us Data element,
                // the caption format that the metadata carries.
                captionsOrDescriptions = new String[]{
                        "<Data Language=\"en-us\">" +
                                RichText.fromPlainTextToRichTextParagraphs(description) +
                                "</Data>"};
            }
            MediaMetadata metadata = new MediaMetadata(
                    0,
                    null,
                    author,
                    name != null ? new String[]{name} : null,
                    null,
                    null,
                    captionsOrDescriptions,
                    null,
                    null,
                    null,
                    null,
                    0);
            m_streamingMediaMetadata = metadata;
            m_streamingMediaMainTitle = bundle.getString("StreamingMediaMainTitle");
        } else {
            String logosUriString = bundle.getString("LogosUri");

            // A link with no resource id gets a fixed resource id.
            if (StringUtility.isNullOrEmpty(m_resourceId) && logosUriString != null) {
                m_resourceId = "LLS:FSB";
            }

            // May yield null; every later resource call in this branch checks for that or sits
            // behind m_isMediaResource.
            m_resource = (LogosResource) LogosServices.getOpenResourceHelper().openResource(m_resourceId);

            SinaiLock lock = SinaiLock.INSTANCE;
            try (CloseableLock closeableLock = lock.lock(m_resourceId)) {
                // Resource calls are made while holding the per-resource lock for this id.
                m_isMediaResource = m_resource != null && m_resource.isMediaResourceType();
            }

            m_pendingDisplayModifyingWork = false;

            if (bundle.containsKey("ResourcePosition")) {
                String resourcePositionString = bundle.getString("ResourcePosition");
                try (CloseableLock closeableLock = lock.lock(m_resourceId)) {
                    // A position string that cannot be used leaves m_resourcePosition null, and
                    // then no article is derived from it.
                    m_resourcePosition =
                        m_resource == null ? null : m_resource.loadPositionFromString(resourcePositionString);
                }

                if (m_resourcePosition != null) {
                    m_articleNumber = new LogosResourceDisplayArticle(m_resource,
                            m_resourcePosition.getArticleNumber());
                }
            }

            if (bundle.containsKey("CallerId")) {
                m_callerId = bundle.getString("CallerId");
            }

            // Map and place ids come from the link's query parameters; a non-empty map id switches
            // loading to the map path.
            if (logosUriString != null) {
                LogosUri logosUri = new LogosUri(logosUriString);
                m_mapId = logosUri.getParameters().get("map");
                m_placeId = logosUri.getParameters().get("id");
            }

            if (bundle.containsKey("MetadataVisible")) {
                m_initialMetadataVisible = bundle.getBoolean("MetadataVisible");
            } else {
                m_initialMetadataVisible = null;
            }

            // check to see if Distribution Rights allows us to print or copy images
            if (m_canExportMedia && (m_resource != null)) {
                try (CloseableLock closeableLock = lock.lock(m_resourceId)) {
                    DrmRestrictions restrictions = m_resource.getDrmRestrictions(WorkState.NONE);
                    // Both copying all images and printing all are needed; either restriction
                    // turns export off.
                    m_canExportMedia = restrictions.canCopyAllImages() && restrictions.canPrintAll();
                }
            }

            // Restores the playback offset saved by onSaveInstanceState; streaming media does not
            // read it.
            if (bundle.containsKey("VideoPosition")) {
                m_videoPosition = bundle.getInt("VideoPosition");
            }
        }
    }

    /**
     * Cancels the automatic overlay hide if it has not fired yet and forgets it.
     */
    private void clearInitialHideOverlayCaller() {
        if (m_hideOverlayCaller != null) {
            if (m_hideOverlayCaller.isPending()) {
                m_hideOverlayCaller.cancel();
            }
            m_hideOverlayCaller = null;
        }
    }

    /**
     * Shows whatever the last load produced, a bitmap in the image view or a URI in the video
     * view, then applies the overlay state.
     */
    private void updateContents() {
        if (m_bitmap != null) {
            m_imageView.setImageBitmap(m_bitmap);
            switchToImageView();
        }

        if (m_videoUri != null) {
            m_videoView.setVideoURI(m_videoUri);
            switchToVideoView();
            m_videoView.requestFocus();

            // Seeks before starting so a restored or remembered position is where playback begins.
            m_videoView.seekTo(m_videoPosition);
            if (m_isVideoPlaying) {
                m_videoView.start();
            }
        }

        // A saved overlay choice is applied before the first-display rule below, which can show
        // the overlay again.
        if (m_initialMetadataVisible != null) {
            if (m_initialMetadataVisible) {
                m_metadataOverlay.show();
            } else {
                m_metadataOverlay.hide();
            }
        }

        // Only the first display shows the overlay and hides it five seconds later, unless the
        // model has closed by then or a touch cancels it.
        if (m_startHideOverlayCaller) {
            m_startHideOverlayCaller = false;
            m_metadataOverlay.show();
            m_hideOverlayCaller = new DispatcherCaller(5 * 1000, () -> {
                if (!m_closed) {
                    m_metadataOverlay.hide();
                }
            });
            m_hideOverlayCaller.callSoon();
        }
    }

    private void displayErrorMessage(int errorMsgId) {
        m_errorMessage.setText(errorMsgId);
        m_errorMessage.setVisibility(View.VISIBLE);
    }

    /**
     * A nonzero farthest position shows that playback produced at least one pause, stop or
     * completion event.
     */
    private boolean canMarkVideoSegmentAsRead() {
        return ((m_farthestPositionMilliseconds != 0) &&
                (m_trackedSegmentFilter != null) &&
                (m_resourcePosition != null));
    }

    /**
     * Records the watched part of the video as a segment in article-scaled offsets, where each
     * article spans 10000 units.
     */
    private void markVideoSegmentAsRead() {

        int videoDuration = m_videoView.getDuration();
        if( videoDuration - (m_farthestPositionMilliseconds) <= 500 ) {
            // We set the farthest position as the video duration if it is within 500ms from the
            // final position. Playback does not always reach the duration exactly.
            m_farthestPositionMilliseconds = videoDuration;
        }

        // Worked example: duration 60000, earliest 15000 and farthest 59700 (raised to 60000
        // above) give ratios 0.25 and 1.0, offsets 2500 and 10000; in article 3 the segment starts
        // at 32500 with length 7500.
        double startRatio = (double)m_earliestPositionMilliseconds / (double)videoDuration;
        double endRatio = (double)m_farthestPositionMilliseconds / (double)videoDuration;

        final int RATIO_MULTIPLIER = 10000;

        int startIndexOffset = (int)(startRatio * RATIO_MULTIPLIER);
        int endIndexOffset = (int)(endRatio * RATIO_MULTIPLIER);

        int segmentStart = (m_resourcePosition.getArticleNumber() * RATIO_MULTIPLIER) + startIndexOffset;

        int length = endIndexOffset - startIndexOffset;

        // Nothing is recorded unless the range is non-empty and starts at or after zero.
        if (startIndexOffset < endIndexOffset && startIndexOffset >= 0 && endIndexOffset > 0) {
            m_trackedSegmentFilter.markSegmentAsRead(new TrackedSegmentInfo(segmentStart, length));
        }
    }

    private void resetVideoSegmentData() {
        m_earliestPositionMilliseconds = 0;
        m_farthestPositionMilliseconds = 0;
    }

    /**
     * Resolves a playable URI for a video: a downloaded local file first, then, when online, the
     * media name parsed as a remote URI; null when neither applies.
     */
    private Uri getMovieUri(MediaMetadata metadata) {
        if (metadata == null || !FileUtility.hasVideoExtension(metadata.getName()))
            return null;

        Uri uri = null;

        ResourceBaggageManager manager = ResourceBaggageManager.getInstance();
        String path = manager.getLocalFilePath(metadata);
        File file;
        if (StringUtility.isNullOrEmpty(path))
            file = null;
        else
            file = new File(path);
        // A recorded path is used only if the file exists.
        if ((file != null) && file.exists())
            uri = Uri.fromFile(file);
        // Offline with no local copy returns null, which the load turns into a connection-required
        // message.
        if (uri == null) {
            if (ConnectivityUtility.isConnected(m_activity)) {
                uri = Uri.parse(metadata.getName());
            }
        }

        return uri;
    }

    /**
     * Tries three local forms of an image in turn: a file on disk, raw baggage bytes, and a
     * baggage string turned back into bytes; any exception yields null so the caller can try other
     * sources.
     */
    private Bitmap loadBitmapFromLocalBaggage(String mediaName, WorkState workState) {
        if (mediaName.isEmpty() || m_resource == null)
            return null;

        try {
            // First check: local file path
            ResourceBaggageManager manager = ResourceBaggageManager.getInstance();
            String localPath = manager.getLocalFilePath(mediaName);
            if (!StringUtility.isNullOrEmpty(localPath)) {
                File localFile = new File(localPath);
                if (localFile.exists()) {
                    return BitmapUtility.createFromFile(localFile);
                }
            }

            // Second check: local-baggage bytes
            byte[] localBytes;
            SinaiLock lock = SinaiLock.INSTANCE;
            try (CloseableLock l = lock.lock(m_resourceId)) {
                localBytes = m_resource.mediaForLocalBaggageBytes(mediaName, workState);
            }
            Bitmap bmp = decodeBitmapFromBytes(localBytes);
            if (bmp != null)
                return bmp;

            // Third check: local-baggage string variant
            String localMediaResult;
            try (CloseableLock l = lock.lock(m_resourceId)) {
                localMediaResult = m_resource.mediaForLocalBaggage(mediaName, workState);
            }
            if (StringUtility.isNullOrEmpty(localMediaResult))
                return null;
            // ISO-8859-1 maps each character to one byte, turning the string back into the raw
            // bytes it holds.
            return decodeBitmapFromBytes(localMediaResult.getBytes(StandardCharsets.ISO_8859_1));
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Empty or null input returns null without attempting a decode.
     */
    private Bitmap decodeBitmapFromBytes(byte[] bytes) {
        if (bytes == null || bytes.length == 0)
            return null;
        LogosBitmap lb = LogosBitmap.createBitmap(bytes);
        return lb != null ? lb.getBitmap() : null;
    }

    /**
     * Fetches image bytes through an ImageLoader for this resource and version and decodes them;
     * null at any step returns null.
     */
    private Bitmap loadBitmapFromImageLoader(String mediaName) {
        if (mediaName.isEmpty() || StringUtility.isNullOrEmpty(m_resourceId) || m_resource == null)
            return null;

        ImageLoader imageLoader = new ImageLoader(ResourceManager.getInstance(), m_resourceId, m_resource.getVersion());
        byte[] imageData = imageLoader.loadImageData(mediaName);
        if (imageData == null)
            return null;
        LogosBitmap logosBitmap = LogosBitmap.createBitmap(imageData);
        if (logosBitmap == null)
            return null;
        return logosBitmap.getBitmap();
    }
    
    /**
     * Renders the first page of a PDF source as a bitmap, locating the PDF through the image
     * loader, baggage bytes or a baggage string.
     */
    private Bitmap loadBitmapFromPdfAltSource(String mediaName, WorkState workState) {
        if (m_resource == null || mediaName.isEmpty() || !FileUtility.hasPdfExtension(mediaName))
            return null;

        byte[] pdfData;
        File pdfFile = null;
        boolean deleteFileAfterUse = false;

        // First: image loader data written to a temporary file
        if (!StringUtility.isNullOrEmpty(m_resourceId))
        {
            try {
                ImageLoader imageLoader = new ImageLoader(ResourceManager.getInstance(), m_resourceId, m_resource.getVersion());
                byte[] imageData = imageLoader.loadImageData(mediaName);
                // Data of four bytes or fewer is not written out, and a failure here falls through
                // to the baggage checks.
                if (imageData != null && imageData.length > 4) {
                    pdfFile = File.createTempFile("vm_pdf_imgloader_", ".pdf",
                            com.solvolio.core.android.DirectoryUtility.getResourceCacheDirectory());
                    Files.write(pdfFile.toPath(), imageData);
                    deleteFileAfterUse = true;
                }
            } catch (Exception ignored) {
            }
        }

        // Second: local-baggage bytes, either PDF data or a file path
        if (pdfFile == null) {
            SinaiLock lock = SinaiLock.INSTANCE;
            try (CloseableLock l = lock.lock(m_resourceId)) {
                pdfData = m_resource.mediaForLocalBaggageBytes(mediaName, workState);
            }
            if (pdfData != null && pdfData.length > 0) {
                // Bytes starting with the %PDF header are PDF content and are written to a
                // temporary file; any other bytes are read as a UTF-8 file path.
                if (pdfData.length >= 4
                        && pdfData[0] == '%' && pdfData[1] == 'P' && pdfData[2] == 'D' && pdfData[3] == 'F') {
                    try {
                        pdfFile = File.createTempFile("vm_pdf_imgloader_", ".pdf",
                                com.solvolio.core.android.DirectoryUtility.getResourceCacheDirectory());
                        Files.write(pdfFile.toPath(), pdfData);
                        deleteFileAfterUse = true;
                    } catch (Exception e) {
                        return null;
                    }
                }
                else {
                    // A path that does not exist leaves pdfFile null, so the string check below is
                    // tried next.
                    String maybePath = new String(pdfData, StandardCharsets.UTF_8).trim();
                    if (!StringUtility.isNullOrEmpty(maybePath)) {
                        File possible = new File(maybePath);
                        if (possible.exists()) {
                            pdfFile = possible;
                        }
                    }
                }
            }
        }

        // Third: local-baggage string, either PDF data or a file path
        if (pdfFile == null) {
            String extractedPath;
            SinaiLock lock = SinaiLock.INSTANCE;
            try (CloseableLock l = lock.lock(m_resourceId)) {
                extractedPath = m_resource.mediaForLocalBaggage(mediaName, workState);
            }
            if (StringUtility.isNullOrEmpty(extractedPath))
                return null;
            // The string holds PDF content or a path; a path is used as given and checked for
            // existence below.
            if (extractedPath.startsWith("%PDF")) {
                try {
                    File tempFile = new File(DirectoryUtility.getResourceCacheDirectory(),
                            "vm_pdf_" + System.currentTimeMillis() + ".pdf");
                    // ISO-8859-1 writes each character back as the single byte it came from.
                    Files.write(tempFile.toPath(), extractedPath.getBytes(StandardCharsets.ISO_8859_1));
                    pdfFile = tempFile;
                    deleteFileAfterUse = true;
                } catch (Exception e) {
                    return null;
                }
            } else {
                pdfFile = new File(extractedPath);
            }
        }
        
        // Covers the case where a path from baggage points at no file.
        if (!pdfFile.exists())
            return null;

        try (ParcelFileDescriptor pfd = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(pfd)) {
            if (renderer.getPageCount() == 0)
                return null;
            
            if (workState.isCancelled())
                return null;
                
            // Render the first page at natural resolution (preserving aspect).
            try (PdfRenderer.Page page = renderer.openPage(0)) {
                // Uses the page size reported by PdfRenderer and paints white first, since
                // rendering draws only the page content onto the bitmap.
                Bitmap bmp = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
                bmp.eraseColor(Color.WHITE);
                page.render(bmp, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                return bmp;
            }
        } catch (Exception e) {
            return null;
        } finally {
            // Only temporary copies made here are deleted; a PDF found at an existing path is left
            // in place.
            if (deleteFileAfterUse && pdfFile != null && pdfFile.exists()) {
                pdfFile.delete();
            }
        }
    }

    /**
     * Gathers every image source name the media offers and orders them so sources with image
     * extensions come before all others; duplicates are kept.
     */
    private List<String> getCandidateImageSources(MediaMetadata metadata) {
        ArrayList<String> imageCandidates = new ArrayList<>();
        ArrayList<String> pdfCandidates = new ArrayList<>();
        ArrayList<String> candidateSources = new ArrayList<>();

        // Keep metadata/name first when present.
        if (metadata != null && !StringUtility.isNullOrEmpty(metadata.getName())) {
            candidateSources.add(metadata.getName());
        }
        if (!StringUtility.isNullOrEmpty(m_mediaName)) {
            candidateSources.add(m_mediaName);
        }

        if (metadata != null) {
            for (String alt : metadata.getAltSources()) {
                candidateSources.add(alt);
            }
            if (!StringUtility.isNullOrEmpty(metadata.getThumbnailName())) {
                candidateSources.add(metadata.getThumbnailName());
            }
        }

        // Within each group the order given by orderImageSources is preserved.
        for (String candidate : com.solvolio.utility.MediaUtility.orderImageSources(candidateSources)) {
            if (FileUtility.hasImageExtension(candidate)) {
                imageCandidates.add(candidate);
            } else {
                pdfCandidates.add(candidate);
            }
        }

        // Non-image entries go last so that PDF and other fallbacks are tried only after every
        // image.
        imageCandidates.addAll(pdfCandidates);
        return imageCandidates;
    }

    /**
     * Tries one source through each loader in turn and stops at the first bitmap or when work is
     * cancelled; the resource's own loader is the last resort.
     */
    private Bitmap loadBitmapFromCandidateSource(String source, WorkState workState) {
        if (FileUtility.hasImageExtension(source)) {
            Bitmap localBitmap = loadBitmapFromLocalBaggage(source, workState);
            if (localBitmap != null || workState.isCancelled())
                return localBitmap;
            Bitmap imageLoaderBitmap = loadBitmapFromImageLoader(source);
            if (imageLoaderBitmap != null || workState.isCancelled())
                return imageLoaderBitmap;
        }

        // For non-PDF names this returns null at once, so the search continues.
        Bitmap pdfBitmap = loadBitmapFromPdfAltSource(source, workState);
        if (pdfBitmap != null || workState.isCancelled())
            return pdfBitmap;

        // Exceptions from the resource loader count as "not found" so the caller can try the next
        // source.
        try {
            SinaiLock lock = SinaiLock.INSTANCE;
            try (CloseableLock l = lock.lock(m_resourceId)) {
                return m_resource.loadBitmap(source, workState);
            }
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Returns the stored position for this article, or zero when there is none or when it is at
     * the end, so a finished video starts over.
     */
    private int getStartPlaybackPosition() {
        if (m_mediaArticleId != null && m_resourcePreferences != null && m_metadata != null) {
            int milliseconds = m_resourcePreferences.getMediaPosition(m_mediaArticleId);
            // For example a video already played to its end restarts from 0 instead of finishing
            // immediately.
            if (com.solvolio.utility.MediaUtility.isMillisecondsAtEndOfMedia(m_metadata, milliseconds)) {
                milliseconds = 0;
            }
            return milliseconds;
        }
        return 0;
    }

    /**
     * Saves the position only for article-backed media with loaded preferences and metadata; a
     * position at the end is clamped to the full length in milliseconds.
     */
    private void updateResourcePreferenceIfPossible(int milliseconds) {
        if (m_mediaArticleId != null && m_resourcePreferences != null && m_metadata != null) {
            // The metadata length is in seconds, so a 90-second video is stored as 90000.
            if (com.solvolio.utility.MediaUtility.isMillisecondsAtEndOfMedia(m_metadata, milliseconds)) {
                milliseconds = (int) TimeUtility.secondsToMilliseconds(m_metadata.getVideoLength());
            }
            m_resourcePreferences.setMediaPosition(m_mediaArticleId, milliseconds);
            if (m_resourcePosition != null) {
                m_resourcePreferences.setLastResourcePosition(m_resourcePosition);
            }
            sendVideoChangedBroadcast(milliseconds);
        }
    }

    /**
     * Announces the new position for this resource and article so other screens can update.
     */
    private void sendVideoChangedBroadcast(int milliseconds) {
        if (m_mediaArticleId != null && m_resourcePreferences != null && m_metadata != null) {
            Intent intent = new Intent("com.solvolio.action.VIDEO_PLAYBACK_POSITION_CHANGED");
            intent.putExtra("com.solvolio.extra.VIDEO_RESOURCE_ID", m_resourceId);
            intent.putExtra("com.solvolio.extra.VIDEO_ARTICLE_ID", m_mediaArticleId);
            intent.putExtra("com.solvolio.extra.VIDEO_MILLISECONDS", milliseconds);
            // Restricting the package keeps the broadcast inside this app.
            intent.setPackage(ApplicationUtility.getPackageName());
            ApplicationUtility.getApplicationContext().sendBroadcast(intent);
        }
    }

    /**
     * Carries what doInBackground found to onPostExecute on the main thread.
     */
    private static class LoadMediaResult {
        Bitmap bitmap;
        Uri video;
        MediaMetadata metadata;
        String resourceTitle;
        /**
         * Set when the media can only be fetched online and the device is offline.
         */
        boolean connectionRequired = false;
    }

    /**
     * Loads the media for the current article or map off the main thread; onPreExecute closes out
     * the previous video, doInBackground finds the content, and onPostExecute displays it.
     */
    private class LoadMediaTask extends SingleAsyncTaskRunner<LoadMediaResult> {
        /**
         * These copies shadow the outer fields, so names in this class refer to them, while outer
         * methods still read the outer m_mediaName.
         */
        String m_resourceId;
        String m_mediaName;

        public LoadMediaTask(String resourceId, String mediaName) {
            m_resourceId = resourceId;
            m_mediaName = mediaName;
        }
        @Override
        protected void onPreExecute() {
            // Blocks touch gestures until onPostExecute clears the flag.
            m_pendingDisplayModifyingWork = true;
            m_workingIndicator.show(false);
            // Before switching media, the watched range of the current video is recorded and reset
            // so it is not carried over to the next one.
            if (m_videoUri != null) {
                if (m_videoView.isPlaying())
                    m_videoView.pause();
                if (canMarkVideoSegmentAsRead()) {
                    markVideoSegmentAsRead();
                }
                resetVideoSegmentData();
            }
        }

        @Override
        protected LoadMediaResult doInBackground() {
            // In the streaming case, no doInBackground work needs to be done
            // The mediaMetadata is already filled in

            if ((m_resourceId == null) && (m_streamingMediaUri != null)) {
                // Streaming media needs no lookup: the URI, metadata and title come straight from
                // the bundle.
                LoadMediaResult result = new LoadMediaResult();
                result.video = Uri.parse(m_streamingMediaUri);
                result.metadata = m_streamingMediaMetadata;
                result.resourceTitle = m_streamingMediaMainTitle;

                return result;
            }

            LoadMediaResult result = new LoadMediaResult();

            boolean isMapResource = !StringUtility.isNullOrEmpty(m_mapId);

            // Set early so even a failed media lookup still has a title.
            result.resourceTitle = ResourceUtility.getBestResourceTitle(m_resourceId);

            if (getWorkState().isCancelled())
                return null;

            // Media resources with no chosen article start from the article after the first
            // display article.
            if ((m_articleNumber == null) && !isMapResource && m_isMediaResource) {

                SinaiLock lock = SinaiLock.INSTANCE;
                try (CloseableLock l = lock.lock(m_resourceId)) {
                    ResourceDisplayArticle article = m_resource.getFirstDisplayArticle();
                    m_articleNumber = article != null ? article.getNextArticle() : null;
                }
            }

            if (!isMapResource && m_isMediaResource) {
                // The article id is taken from the current article only when the bundle or a fling
                // has not left one, and only for the resource-backed article type.
                if ((m_mediaArticleId == null) && (m_articleNumber instanceof LogosResourceDisplayArticle)) {
                    m_mediaArticleId = ((LogosResourceDisplayArticle) m_articleNumber).getArticleId();
                }

                SinaiLock lock = SinaiLock.INSTANCE;
                try (CloseableLock l = lock.lock(m_resourceId)) {
                    // Position, media name and metadata are all read for the same article id under
                    // one lock.
                    m_resourcePosition = m_resource.findDisplayArticleStartPosition(m_mediaArticleId, getWorkState());

                    m_mediaName = m_resource.loadMediaNameForArticleId(m_mediaArticleId, getWorkState());
                    result.metadata = m_resource.loadMediaMetadataForArticleId(m_mediaArticleId, getWorkState());
                }

                // Preferences are tied to the resource so positions can be saved per article.
                m_resourcePreferences = new ResourcePreferences(LogosServices.getPreferencesManager(), m_resource);
            }

            if (getWorkState().isCancelled())
                return null;

            if (isMapResource) {
                PlacesService placesService = new PlacesService();
                // Offline is acceptable only if the map is already cached.
                if (!ConnectivityUtility.isConnected(m_activity) && !placesService.isMapCached(m_placeId, m_mapId)) {
                    result.connectionRequired = true;
                } else {
                    // A missing place id is passed as the text "null".
                    result.bitmap = placesService.getMapBitmap(m_placeId != null ? m_placeId : "null", m_mapId);

                    PlacesService.MapMetadataResult metadataResult = placesService.getMapMetadata(m_mapId);
                    if (metadataResult != null) {
                        result.resourceTitle = m_placeId;
                        result.metadata = metadataResult.asMediaMetadata();
                    }
                }
                // Closed on both branches once the map work is done.
                placesService.close();
            } else {
                if (FileUtility.hasVideoExtension(m_mediaName)) {
                    Uri movieUri = getMovieUri(result.metadata);
                    // When the movie is not a local file and the device is online, the first
                    // playlist alternate source replaces it.
                    if (!FileUtility.isLocalFileUri(movieUri) && ConnectivityUtility.isConnected(ApplicationUtility.getApplicationContext())
                            && result.metadata != null) {
                        for (String altSource : result.metadata.getAltSources()) {
                            if (altSource != null && FileUtility.hasPlaylistExtension(altSource)) {
                                Uri parsedAltUri = Uri.parse(altSource);
                                if (parsedAltUri != null) {
                                    movieUri = parsedAltUri;
                                    break;
                                }
                            }
                        }
                    }
                    // No URI means the video cannot be played offline, so the user is told a
                    // connection is needed.
                    if (movieUri != null) {
                        result.video = movieUri;
                    } else {
                        result.connectionRequired = true;
                    }
                } else {
                    // Candidates are tried in order until one yields a bitmap or the work is
                    // cancelled.
                    List<String> mediaSources = getCandidateImageSources(result.metadata);
                    for (String source : mediaSources) {
                        if (result.bitmap != null)
                            break;
                        if (getWorkState().isCancelled())
                            break;
                        result.bitmap = loadBitmapFromCandidateSource(source, getWorkState());
                    }

                    if (result.bitmap == null) {
                        Log.w("ViewMediaModel",
                                "loadImage: all methods failed and no metadata/alt sources available for: " + m_mediaName);
                    }
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(LoadMediaResult result) {
            // A closed model or a cancelled load must not touch views or state.
            if (m_closed || getWorkState().isCancelled())
                return;

            m_loadMediaTask = null;
            m_workingIndicator.hide();

            // A null result from a cancelled background step clears all four fields.
            m_resourceTitle = result == null ? null : result.resourceTitle;
            m_bitmap = result == null ? null : result.bitmap;
            m_videoUri = result == null ? null : result.video;
            m_metadata = result == null ? null : result.metadata;

            // When a connection is needed, an error message is shown in place of the media.
            if( result != null && result.connectionRequired ) {
                displayErrorMessage(R.string.feature_requires_connection);
            }
            else {
                // A position restored from the bundle wins; only a zero position takes the
                // remembered preference.
                if (m_videoPosition == 0) {
                    m_videoPosition = getStartPlaybackPosition();
                }
                updateContents();
            }

            // Cleared last so gestures resume only after the new content is in place.
            m_pendingDisplayModifyingWork = false;
        }
    }

    /**
     * Target state for toggleVideoPlayback.
     */
    private enum PlaybackStatus {
        PLAY,
        PAUSE
    }
}
