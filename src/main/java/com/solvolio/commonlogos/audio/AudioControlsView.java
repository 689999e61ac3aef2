/*
 * Shows and drives the on-screen audio playback bar. The constructor inflates the layout, picks
 * which close button to use and wires click listeners that pass each press to the AudioController
 * singleton. While the view is attached to a window, a broadcast receiver listens for playback
 * actions: it updates titles, the loading spinner, the speed icon and the saved media position,
 * and slides the bar in or out. refreshState pulls the loading and playing state and the data
 * source's display flags from the controller, and retries connecting the scrubber. Attaching
 * registers the receiver and connects the scrubber, and detaching undoes both, so the two calls
 * must stay paired.
 */
package com.solvolio.commonlogos.audio;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solvolio.commonlogos.ApplicationActivity;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.ResourceInfoButton;
import com.solvolio.commonlogos.ResourceInfoFragment;
import com.solvolio.commonlogos.app.OurAppLifecycleObserver;
import com.solvolio.digitallibrary.ResourcePreferences;
import com.solvolio.utility.StringUtility;
import com.solvolio.utility.android.ApplicationUtility;

/**
 * The global audio controls view shown during audio playback. It configures itself to display
 * relevant controls and metadata based on the incoming audio playback state. It also communicates
 * with the {@link AudioController} to control the playback behavior.
 */
public final class AudioControlsView extends FrameLayout
{
    private View m_seekBackTrackButton;
    private View m_seekBackIncrementButton;
    private View m_seekForwardIncrementButton;
    private View m_seekForwardTrackButton;
    private ImageView m_playPauseButton;
    private TextView m_albumTitleLabel;
    private TextView m_trackTitleLabel;
    private ProgressBar m_progressBar;
    private ResourceInfoButton m_infoButton;
    private ImageView m_playbackSpeedButton;
    private TextView m_timeElapsed;
    private TextView m_timeRemaining;
    private SeekBar m_seekBar;
    /**
     * Holds the result of connectScrubber; while it is false, refreshState tries to connect again,
     * and onDetachedFromWindow resets it so the next attach or refresh reconnects.
     */
    private boolean m_scrubberConnected;

    public AudioControlsView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // The layout is attached to this view, so every findViewById lookup below depends on this
        // call coming first.
        inflate(context, R.layout.audio_controls, this);

        m_seekBackTrackButton = findViewById(R.id.seek_back_track_button);
        m_seekBackIncrementButton = findViewById(R.id.seek_back_increment_button);
        m_seekForwardIncrementButton = findViewById(R.id.seek_forward_increment_button);
        m_seekForwardTrackButton = findViewById(R.id.seek_forward_track_button);
        m_playPauseButton = findViewById(R.id.play_pause_button);
        m_albumTitleLabel = findViewById(R.id.album_title_label);
        m_trackTitleLabel = findViewById(R.id.track_title_label);
        m_progressBar = findViewById(R.id.progress_bar);
        m_infoButton = findViewById(R.id.info_button);
        m_playbackSpeedButton = findViewById(R.id.playback_speed_button);

        // When the speed can be changed, the middle close button is used and the top one hidden;
        // otherwise it is the reverse, and the speed button below is also made INVISIBLE.
        boolean canAdjustPlaybackSpeed = LogosAudioService.canAdjustPlaybackSpeed();
        int closeButtonId = canAdjustPlaybackSpeed ? R.id.close_button_middle : R.id.close_button_top;
        int hiddenCloseButtonId = canAdjustPlaybackSpeed ? R.id.close_button_top : R.id.close_button_middle;
        findViewById(closeButtonId).setOnClickListener(m_closeButtonClickListener);

        // make the unused button invisible so it still takes up space
        findViewById(hiddenCloseButtonId).setVisibility(INVISIBLE);

        m_seekBackTrackButton.setOnClickListener(m_seekBackTrackListener);
        m_seekBackIncrementButton.setOnClickListener(m_seekBackIncrementListener);
        m_playPauseButton.setOnClickListener(m_playPauseButtonListener);
        m_seekForwardIncrementButton.setOnClickListener(m_seekForwardIncrementListener);
        m_seekForwardTrackButton.setOnClickListener(m_seekForwardTrackListener);
        m_infoButton.setOnClickListener(m_infoButtonClickListener);

        // INVISIBLE rather than GONE keeps the speed button's space, so the remaining controls
        // stay in the same positions.
        if (canAdjustPlaybackSpeed)
            m_playbackSpeedButton.setOnClickListener(m_changePlaybackSpeedListener);
        else
            m_playbackSpeedButton.setVisibility(INVISIBLE);

        m_timeElapsed = findViewById(R.id.time_elapsed);
        m_timeRemaining = findViewById(R.id.time_remaining);
        m_seekBar = findViewById(R.id.media_scrubber);

        m_trackTitleLabel.setSelected(true); // enable marquee
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        // These are exactly the actions m_receiver handles; on API 33 and later the receiver is
        // registered as not exported, so other apps cannot deliver these actions to it.
        IntentFilter filter = new IntentFilter("com.solvolio.action.BUFFER_STATE_CHANGED");
        filter.addAction("com.solvolio.action.METADATA_UPDATED");
        filter.addAction("com.solvolio.action.PLAYBACK_SPEED_CHANGED");
        filter.addAction("com.solvolio.action.STATE_CHANGED");
        filter.addAction("com.solvolio.action.TRACK_CHANGED");
        filter.addAction("OverrideAudioTitle");
        filter.addAction("AudioFinished");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            getContext().registerReceiver(m_receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else
            getContext().registerReceiver(m_receiver, filter);

        // If this returns false, refreshState retries the connection on its next call.
        m_scrubberConnected = AudioController.getInstance().connectScrubber(
                m_timeElapsed, m_timeRemaining, m_seekBar);

        // Syncs the speed icon with the controller on each attach, because no
        // PLAYBACK_SPEED_CHANGED broadcast is received while the view is detached.
        setPlaybackSpeedButtonResourceForPlaybackSpeed(AudioController.getInstance().getPlaybackSpeed());
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();

        // Mirrors onAttachedToWindow: clearing the flag makes the next attach or refreshState
        // reconnect, and the receiver registered on attach is unregistered exactly once here.
        AudioController.getInstance().disconnectScrubber(m_timeElapsed, m_timeRemaining, m_seekBar);
        m_scrubberConnected = false;

        getContext().unregisterReceiver(m_receiver);
    }

    @Override
    public void setVisibility(int visibility)
    {
        // refreshState runs only on a real change, and before super, so the controls already match
        // the controller when the bar appears.
        if (getVisibility() != visibility)
            refreshState();

        super.setVisibility(visibility);

        // Going GONE through this override resets the labels to the loading placeholder and a
        // blank track; animateExit calls super directly, so it skips this reset.
        if (visibility == GONE)
        {
            m_albumTitleLabel.setText(R.string.loading);

            // clear out trackTitleLabel
            m_trackTitleLabel.setText("");
        }
    }

    private final View.OnClickListener m_infoButtonClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // The id stays null until a METADATA_UPDATED broadcast supplies one, and then a press
            // does nothing.
            String resourceId = m_infoButton.getResourceId();
            if (resourceId != null)
            {
                // The cast requires the view to be hosted in an ApplicationActivity.
                ResourceInfoFragment.newInstance(resourceId)
                        .show(((ApplicationActivity)getContext())
                                .getSupportFragmentManager(), "ResourceInfoFragment");
            }
        }
    };

    private final View.OnClickListener m_closeButtonClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // The bar slides out and becomes GONE only when the exit animation ends.
            AudioController.getInstance().requestStop();

            // hide controls
            animateExit();
        }
    };

    private final View.OnClickListener m_seekBackTrackListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // The transport listeners only forward to the controller; updateControlsEnabled
            // disables these buttons while audio is loading, so they cannot fire then.
            AudioController.getInstance().requestSeekBackTrack();
        }
    };

    private final View.OnClickListener m_seekBackIncrementListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            AudioController.getInstance().requestSeekBackIncrement();
        }
    };

    private final View.OnClickListener m_playPauseButtonListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            AudioController.getInstance().requestTogglePlayback();
        }
    };

    private final View.OnClickListener m_seekForwardIncrementListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            AudioController.getInstance().requestSeekForwardIncrement();
        }
    };

    private final View.OnClickListener m_seekForwardTrackListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            AudioController.getInstance().requestSeekForwardTrack();
        }
    };

    private final View.OnClickListener m_changePlaybackSpeedListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // The icon does not change here; it updates only when the resulting
            // PLAYBACK_SPEED_CHANGED broadcast arrives.
            AudioController.getInstance().requestChangePlaybackSpeed();
        }
    };

    private final BroadcastReceiver m_receiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // The branches are matched by action, and an action with no matching branch is
            // ignored.
            if ("com.solvolio.action.BUFFER_STATE_CHANGED".equals(intent.getAction()))
            {
                // The default is true, so a broadcast that lacks the extra shows the spinner.
                boolean isBuffering = intent.getBooleanExtra(
                    "com.solvolio.extra.IS_BUFFERING", true);

                // show/hide loading spinner
                if (isBuffering)
                    m_progressBar.setVisibility(VISIBLE);
                else
                    m_progressBar.setVisibility(INVISIBLE);
            }
            else if ("com.solvolio.action.METADATA_UPDATED".equals(intent.getAction()))
            {
                String trackTitle = intent.getStringExtra("com.solvolio.extra.TRACK_TITLE");
                String albumTitle = intent.getStringExtra("com.solvolio.extra.ALBUM_TITLE");
                String resourceId = intent.getStringExtra("com.solvolio.extra.DISPLAYABLE_RESOURCE_ID");

                // A missing extra gives null, which leaves the label blank; refreshState then
                // brings the buttons up to date for the new item.
                m_trackTitleLabel.setText(trackTitle);
                m_albumTitleLabel.setText(albumTitle);
                m_infoButton.setResourceId(resourceId);

                refreshState();
            }
            else if ("com.solvolio.action.STATE_CHANGED".equals(intent.getAction()))
            {
                // The bar slides in only if it is not already VISIBLE, which includes INVISIBLE,
                // and the controller is loading or playing; metadata is requested only while the
                // app is in the foreground, but the bar animates in either way.
                refreshState();

                AudioController controller = AudioController.getInstance();
                if (!isVisible() && (controller.isLoading() || controller.isPlaying()))
                {
                    if (OurAppLifecycleObserver.INSTANCE.isAppInForeground())
                        AudioController.getInstance().requestMetadata();
                    animateEntry();
                }
            }
            else if ("com.solvolio.action.PLAYBACK_SPEED_CHANGED".equals(intent.getAction()))
            {
                // If the extra is missing, the speed falls back to 1.0, which selects the normal
                // speed icon.
                float playbackSpeed = intent.getFloatExtra("com.solvolio.extra.PLAYBACK_SPEED", 1.0f);
                setPlaybackSpeedButtonResourceForPlaybackSpeed(playbackSpeed);
            }
            else if ("com.solvolio.action.TRACK_CHANGED".equals(intent.getAction()))
            {
                String resourceId = intent.getStringExtra("com.solvolio.extra.TRACK_RESOURCE_ID");
                String trackName = intent.getStringExtra("com.solvolio.extra.TRACK_NAME");
                // A position is saved only when all three values are present: a non-null id, a
                // non-empty name, and a duration other than -1, which is the default when the
                // extra is missing. It is stored in the preferences for that resource id.
                int trackDurationMs = intent.getIntExtra("com.solvolio.extra.TRACK_MILLISECONDS", -1);

                if (resourceId != null &&
                    !StringUtility.isNullOrEmpty(trackName) &&
                    trackDurationMs != -1)
                {
                    ResourcePreferences prefs = new ResourcePreferences(
                            LogosServices.getPreferencesManager(ApplicationUtility.getApplicationContext()),
                            resourceId);
                    prefs.setMediaPosition(trackName, trackDurationMs);
                }
            }
            else if ("OverrideAudioTitle".equals(intent.getAction()))
            {
                String titleLong = intent.getStringExtra("OverrideTitleLong");
                // Only the track label is replaced; the next METADATA_UPDATED broadcast overwrites
                // it again.
                m_trackTitleLabel.setText(titleLong);
            }
            else if ("AudioFinished".equals(intent.getAction()))
            {
                // hide controls when playback finishes
                animateExit();
            }
        }
    };

    /**
     * Checks only this view's own flag, not whether its ancestors are shown.
     */
    private boolean isVisible()
    {
        return getVisibility() == VISIBLE;
    }

    private void refreshState()
    {
        AudioController controller = AudioController.getInstance();

        // Retries a connection that failed on attach, so the scrubber starts working once the
        // controller can accept it.
        if (!m_scrubberConnected)
        {
            m_scrubberConnected = AudioController.getInstance().connectScrubber(
                    m_timeElapsed, m_timeRemaining, m_seekBar);
        }

        boolean loading = controller.isLoading();
        boolean playing = controller.isPlaying();

        updateControlsEnabled(loading);
        updatePlayPauseButton(playing);

        // With no data source, the scrubber and track buttons keep whatever visibility they had
        // before.
        AudioDataSource audioDataSource = controller.getCurrentAudioDataSource();
        if (audioDataSource != null)
        {
            findViewById(R.id.scrubber_controls).setVisibility(
                audioDataSource.showSeekBar() ? VISIBLE : GONE);
            m_seekForwardTrackButton.setVisibility(
                audioDataSource.showTrackNavigation() ? VISIBLE : GONE);
            m_seekBackTrackButton.setVisibility(
                audioDataSource.showTrackNavigation() ? VISIBLE : GONE);
        }
    }

    /**
     * Enables or disables all playback controls based on AudioController state
     *
     * @param loading True if audio is still loading
     */
    private void updateControlsEnabled(boolean loading)
    {
        // The close, info and speed buttons are not included, so they stay usable while audio is
        // loading.
        m_playPauseButton.setEnabled(!loading);
        m_seekForwardIncrementButton.setEnabled(!loading);
        m_seekBackIncrementButton.setEnabled(!loading);
        m_seekForwardTrackButton.setEnabled(!loading);
        m_seekBackTrackButton.setEnabled(!loading);
    }

    private void updatePlayPauseButton(boolean playing)
    {
        if (playing)
            m_playPauseButton.setImageResource(R.drawable.audio_circle_pause);
        else
            m_playPauseButton.setImageResource(R.drawable.audio_circle_play);
    }

    private void setPlaybackSpeedButtonResourceForPlaybackSpeed(float playbackSpeed)
    {
        int resourceId = R.drawable.ic_audio_playback_10;

        // The speed is scaled by ten and truncated: 1.5 gives 15 and the 1.5 icon, 1.25 gives 12
        // and the 1.2 icon, and 0.75 gives 7, which falls to the default 1.0 icon.
        int wholeNumberValue = (int)(playbackSpeed * 10f);
        switch (wholeNumberValue)
        {
            case (10):
                resourceId = R.drawable.ic_audio_playback_10;
                break;

            case (12):
                resourceId = R.drawable.ic_audio_playback_12;
                break;

            case (15):
                resourceId = R.drawable.ic_audio_playback_15;
                break;

            case (20):
                resourceId = R.drawable.ic_audio_playback_20;
                break;

            default:
                resourceId = R.drawable.ic_audio_playback_10;
                break;
        }

        m_playbackSpeedButton.setImageResource(resourceId);
    }

    /**
     * Animates the audio bar into view
     */
    private void animateEntry()
    {
        // The bar moves to translation 0 and alpha 1 over 300 ms; the start values are set in
        // onAnimationStart.
        animate()
                .translationY(0)
                .alpha(1)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter()
                {
                    @Override
                    public void onAnimationStart(Animator animation)
                    {
                        super.onAnimationStart(animation);
                        // The bar starts one full height below its place and fully transparent, so
                        // it slides up and fades in instead of appearing at once.
                        setTranslationY(getHeight());
                        setAlpha(0.0f);

                        // call super since the overridden setVisibility also refreshes state;
                        // super just sets the visibility
                        AudioControlsView.super.setVisibility(VISIBLE);
                    }
                });
    }

    private void animateExit()
    {
        // The bar slides down by its own height and fades out over 300 ms; it stays VISIBLE until
        // the animation ends.
        animate()
                .translationY(getHeight())
                .alpha(0.0f)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter()
                {
                    @Override
                    public void onAnimationEnd(Animator animation)
                    {
                        super.onAnimationEnd(animation);

                        // once animation is done, hide; super skips the refreshState in the override
                        AudioControlsView.super.setVisibility(GONE);
                    }
                });
    }
}
