/*
 * Holds typed references to the required children of an audio player layout whose root is an
 * AudioPlayerMotionLayout, so callers reach views through final fields instead of repeated ID
 * lookups. The static bind method is the only way to build an instance. It resolves each child by
 * resource ID in a fixed order and passes them all to the private constructor, or it throws a
 * NullPointerException naming the first ID it could not find. getRoot returns the root that bind
 * was given, and audioMotionLayout refers to that same object. There is no inflate method, so the
 * caller must supply an already-inflated view tree.
 */
package com.solvolio.commonlogos.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.CoverImageView;
import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.audio.AudioPlayerMotionLayout;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

/**
 * AudioPlayerBinding class for the audio player.
 */
public final class AudioPlayerBinding implements ViewBinding {
  /**
   * Root passed to bind, cast to AudioPlayerMotionLayout. It is the same object as
   * audioMotionLayout, so either reference can be used for motion-layout calls.
   */
  @NonNull
  private final AudioPlayerMotionLayout rootView;

  @NonNull
  public final TextView albumTitle;

  @NonNull
  public final View audioBackground;

  /**
   * Not found by ID lookup: bind fills it by casting the root view, so it always equals getRoot()
   * and is never a separate child view.
   */
  @NonNull
  public final AudioPlayerMotionLayout audioMotionLayout;

  /**
   * Media route button from the androidx mediarouter library, kept with its concrete type so its
   * mediarouter API is available without a cast.
   */
  @NonNull
  public final MediaRouteButton castButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView compactPlayButton;

  @NonNull
  public final ImageView compactSeekBackIncrementButton;

  /**
   * Kept as the app's own CoverImageView type rather than a plain ImageView, so callers can use
   * that class's members directly.
   */
  @NonNull
  public final CoverImageView coverImageView;

  @NonNull
  public final ImageView downloadButton;

  /**
   * Circular progress indicator from an external progress-bar library, stored with its concrete
   * type so callers can use that library's API on it directly.
   */
  @NonNull
  public final CircularProgressBar downloadProgressIndicator;

  @NonNull
  public final View dragHandle;

  @NonNull
  public final View dropShadow;

  @NonNull
  public final View maxWidthLimit;

  @NonNull
  public final SeekBar mediaScrubber;

  @NonNull
  public final ImageView mediumPlayButton;

  @NonNull
  public final ImageView mediumSeekBackIncrementButton;

  @NonNull
  public final TextView mediumSeekBackIncrementText;

  @NonNull
  public final ImageView minimizeButton;

  @NonNull
  public final TextView playbackSpeedButton;

  @NonNull
  public final TextView playbackSpeedFullScreenButton;

  @NonNull
  public final TextView playbackSpeedFullScreenText;

  @NonNull
  public final ImageView resourceInfo;

  @NonNull
  public final TextView resourceTimeRemaining;

  @NonNull
  public final TextView seekBackText;

  @NonNull
  public final ImageView seekForwardIncrementButton;

  @NonNull
  public final TextView seekForwardIncrementText;

  @NonNull
  public final TextView seekForwardText;

  @NonNull
  public final ImageView skipBackButton;

  @NonNull
  public final ImageView skipForwardButton;

  @NonNull
  public final ImageView speakerVoiceButton;

  @NonNull
  public final TextView speakerVoiceText;

  @NonNull
  public final ImageView tableOfContentsButton;

  @NonNull
  public final TextView tableOfContentsText;

  @NonNull
  public final TextView timeElapsed;

  @NonNull
  public final TextView timeRemaining;

  @NonNull
  public final View topSpace;

  @NonNull
  public final TextView trackTitle;

  @NonNull
  public final TextView trackTitleFullscreen;

  @NonNull
  public final ImageView translationButton;

  @NonNull
  public final TextView translationText;

  /**
   * Private, so bind is the only route to an instance. It stores each argument and performs no
   * null checks of its own, relying on bind having resolved every view first.
   */
  private AudioPlayerBinding(@NonNull AudioPlayerMotionLayout rootView,
      @NonNull TextView albumTitle, @NonNull View audioBackground,
      @NonNull AudioPlayerMotionLayout audioMotionLayout, @NonNull MediaRouteButton castButton,
      @NonNull ImageView closeButton, @NonNull ImageView compactPlayButton,
      @NonNull ImageView compactSeekBackIncrementButton, @NonNull CoverImageView coverImageView,
      @NonNull ImageView downloadButton, @NonNull CircularProgressBar downloadProgressIndicator,
      @NonNull View dragHandle, @NonNull View dropShadow, @NonNull View maxWidthLimit,
      @NonNull SeekBar mediaScrubber, @NonNull ImageView mediumPlayButton,
      @NonNull ImageView mediumSeekBackIncrementButton,
      @NonNull TextView mediumSeekBackIncrementText, @NonNull ImageView minimizeButton,
      @NonNull TextView playbackSpeedButton, @NonNull TextView playbackSpeedFullScreenButton,
      @NonNull TextView playbackSpeedFullScreenText, @NonNull ImageView resourceInfo,
      @NonNull TextView resourceTimeRemaining, @NonNull TextView seekBackText,
      @NonNull ImageView seekForwardIncrementButton, @NonNull TextView seekForwardIncrementText,
      @NonNull TextView seekForwardText, @NonNull ImageView skipBackButton,
      @NonNull ImageView skipForwardButton, @NonNull ImageView speakerVoiceButton,
      @NonNull TextView speakerVoiceText, @NonNull ImageView tableOfContentsButton,
      @NonNull TextView tableOfContentsText, @NonNull TextView timeElapsed,
      @NonNull TextView timeRemaining, @NonNull View topSpace, @NonNull TextView trackTitle,
      @NonNull TextView trackTitleFullscreen, @NonNull ImageView translationButton,
      @NonNull TextView translationText) {
    // Plain assignments: each field keeps the exact reference bind found, so later changes made to
    // those views are seen through the binding.
    this.rootView = rootView;
    this.albumTitle = albumTitle;
    this.audioBackground = audioBackground;
    this.audioMotionLayout = audioMotionLayout;
    this.castButton = castButton;
    this.closeButton = closeButton;
    this.compactPlayButton = compactPlayButton;
    this.compactSeekBackIncrementButton = compactSeekBackIncrementButton;
    this.coverImageView = coverImageView;
    this.downloadButton = downloadButton;
    this.downloadProgressIndicator = downloadProgressIndicator;
    this.dragHandle = dragHandle;
    this.dropShadow = dropShadow;
    this.maxWidthLimit = maxWidthLimit;
    this.mediaScrubber = mediaScrubber;
    this.mediumPlayButton = mediumPlayButton;
    this.mediumSeekBackIncrementButton = mediumSeekBackIncrementButton;
    this.mediumSeekBackIncrementText = mediumSeekBackIncrementText;
    this.minimizeButton = minimizeButton;
    this.playbackSpeedButton = playbackSpeedButton;
    this.playbackSpeedFullScreenButton = playbackSpeedFullScreenButton;
    this.playbackSpeedFullScreenText = playbackSpeedFullScreenText;
    this.resourceInfo = resourceInfo;
    this.resourceTimeRemaining = resourceTimeRemaining;
    this.seekBackText = seekBackText;
    this.seekForwardIncrementButton = seekForwardIncrementButton;
    this.seekForwardIncrementText = seekForwardIncrementText;
    this.seekForwardText = seekForwardText;
    this.skipBackButton = skipBackButton;
    this.skipForwardButton = skipForwardButton;
    this.speakerVoiceButton = speakerVoiceButton;
    this.speakerVoiceText = speakerVoiceText;
    this.tableOfContentsButton = tableOfContentsButton;
    this.tableOfContentsText = tableOfContentsText;
    this.timeElapsed = timeElapsed;
    this.timeRemaining = timeRemaining;
    this.topSpace = topSpace;
    this.trackTitle = trackTitle;
    this.trackTitleFullscreen = trackTitleFullscreen;
    this.translationButton = translationButton;
    this.translationText = translationText;
  }

  /**
   * Satisfies ViewBinding by returning the root given to bind, typed as AudioPlayerMotionLayout so
   * callers need no cast.
   */
  @Override
  @NonNull
  public AudioPlayerMotionLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must already hold the full inflated layout and must itself be an
   * AudioPlayerMotionLayout. ViewBindings.findChildViewById searches only below rootView and
   * returns null when an ID is absent, which is what each null check below relies on.
   */
  @NonNull
  public static AudioPlayerBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing required view.
    int id;
    // Labelled block: each step stores its ID in id before searching, so a break leaves id naming
    // the view that failed and skips past the return to the error at the end. For example, if
    // album_title resolves but audio_background does not, id holds R.id.audio_background when the
    // block exits.
    missingId: {
      // Lookups run in this order and stop at the first missing view, so only that one is reported
      // and the views after it are never searched.
      id = R.id.album_title;
      TextView albumTitle = ViewBindings.findChildViewById(rootView, id);
      if (albumTitle == null) {
        break missingId;
      }

      id = R.id.audio_background;
      View audioBackground = ViewBindings.findChildViewById(rootView, id);
      if (audioBackground == null) {
        break missingId;
      }

      // Taken from the root by a cast rather than searched for, since the child lookup never
      // examines rootView itself. No id is assigned here because this step cannot fail with a
      // missing view; a root of the wrong type throws ClassCastException instead.
      AudioPlayerMotionLayout audioMotionLayout = (AudioPlayerMotionLayout) rootView;

      id = R.id.cast_button;
      // findChildViewById is generic, so if the view with this ID exists but is not a
      // MediaRouteButton, the assignment throws ClassCastException rather than reporting a missing
      // view. The same holds for every typed lookup in this method.
      MediaRouteButton castButton = ViewBindings.findChildViewById(rootView, id);
      if (castButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.compact_play_button;
      ImageView compactPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (compactPlayButton == null) {
        break missingId;
      }

      id = R.id.compact_seek_back_increment_button;
      ImageView compactSeekBackIncrementButton = ViewBindings.findChildViewById(rootView, id);
      if (compactSeekBackIncrementButton == null) {
        break missingId;
      }

      id = R.id.cover_image_view;
      CoverImageView coverImageView = ViewBindings.findChildViewById(rootView, id);
      if (coverImageView == null) {
        break missingId;
      }

      id = R.id.download_button;
      ImageView downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.download_progress_indicator;
      CircularProgressBar downloadProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressIndicator == null) {
        break missingId;
      }

      id = R.id.drag_handle;
      View dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      id = R.id.drop_shadow;
      View dropShadow = ViewBindings.findChildViewById(rootView, id);
      if (dropShadow == null) {
        break missingId;
      }

      id = R.id.max_width_limit;
      View maxWidthLimit = ViewBindings.findChildViewById(rootView, id);
      if (maxWidthLimit == null) {
        break missingId;
      }

      id = R.id.media_scrubber;
      SeekBar mediaScrubber = ViewBindings.findChildViewById(rootView, id);
      if (mediaScrubber == null) {
        break missingId;
      }

      id = R.id.medium_play_button;
      ImageView mediumPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (mediumPlayButton == null) {
        break missingId;
      }

      id = R.id.medium_seek_back_increment_button;
      ImageView mediumSeekBackIncrementButton = ViewBindings.findChildViewById(rootView, id);
      if (mediumSeekBackIncrementButton == null) {
        break missingId;
      }

      id = R.id.medium_seek_back_increment_text;
      TextView mediumSeekBackIncrementText = ViewBindings.findChildViewById(rootView, id);
      if (mediumSeekBackIncrementText == null) {
        break missingId;
      }

      id = R.id.minimize_button;
      ImageView minimizeButton = ViewBindings.findChildViewById(rootView, id);
      if (minimizeButton == null) {
        break missingId;
      }

      id = R.id.playback_speed_button;
      TextView playbackSpeedButton = ViewBindings.findChildViewById(rootView, id);
      if (playbackSpeedButton == null) {
        break missingId;
      }

      id = R.id.playback_speed_full_screen_button;
      TextView playbackSpeedFullScreenButton = ViewBindings.findChildViewById(rootView, id);
      if (playbackSpeedFullScreenButton == null) {
        break missingId;
      }

      id = R.id.playback_speed_full_screen_text;
      TextView playbackSpeedFullScreenText = ViewBindings.findChildViewById(rootView, id);
      if (playbackSpeedFullScreenText == null) {
        break missingId;
      }

      id = R.id.resource_info;
      ImageView resourceInfo = ViewBindings.findChildViewById(rootView, id);
      if (resourceInfo == null) {
        break missingId;
      }

      id = R.id.resource_time_remaining;
      TextView resourceTimeRemaining = ViewBindings.findChildViewById(rootView, id);
      if (resourceTimeRemaining == null) {
        break missingId;
      }

      id = R.id.seek_back_text;
      TextView seekBackText = ViewBindings.findChildViewById(rootView, id);
      if (seekBackText == null) {
        break missingId;
      }

      id = R.id.seek_forward_increment_button;
      ImageView seekForwardIncrementButton = ViewBindings.findChildViewById(rootView, id);
      if (seekForwardIncrementButton == null) {
        break missingId;
      }

      id = R.id.seek_forward_increment_text;
      TextView seekForwardIncrementText = ViewBindings.findChildViewById(rootView, id);
      if (seekForwardIncrementText == null) {
        break missingId;
      }

      id = R.id.seek_forward_text;
      TextView seekForwardText = ViewBindings.findChildViewById(rootView, id);
      if (seekForwardText == null) {
        break missingId;
      }

      id = R.id.skip_back_button;
      ImageView skipBackButton = ViewBindings.findChildViewById(rootView, id);
      if (skipBackButton == null) {
        break missingId;
      }

      id = R.id.skip_forward_button;
      ImageView skipForwardButton = ViewBindings.findChildViewById(rootView, id);
      if (skipForwardButton == null) {
        break missingId;
      }

      id = R.id.speaker_voice_button;
      ImageView speakerVoiceButton = ViewBindings.findChildViewById(rootView, id);
      if (speakerVoiceButton == null) {
        break missingId;
      }

      id = R.id.speaker_voice_text;
      TextView speakerVoiceText = ViewBindings.findChildViewById(rootView, id);
      if (speakerVoiceText == null) {
        break missingId;
      }

      id = R.id.table_of_contents_button;
      ImageView tableOfContentsButton = ViewBindings.findChildViewById(rootView, id);
      if (tableOfContentsButton == null) {
        break missingId;
      }

      id = R.id.table_of_contents_text;
      TextView tableOfContentsText = ViewBindings.findChildViewById(rootView, id);
      if (tableOfContentsText == null) {
        break missingId;
      }

      id = R.id.time_elapsed;
      TextView timeElapsed = ViewBindings.findChildViewById(rootView, id);
      if (timeElapsed == null) {
        break missingId;
      }

      id = R.id.time_remaining;
      TextView timeRemaining = ViewBindings.findChildViewById(rootView, id);
      if (timeRemaining == null) {
        break missingId;
      }

      id = R.id.top_space;
      View topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      id = R.id.track_title;
      TextView trackTitle = ViewBindings.findChildViewById(rootView, id);
      if (trackTitle == null) {
        break missingId;
      }

      id = R.id.track_title_fullscreen;
      TextView trackTitleFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (trackTitleFullscreen == null) {
        break missingId;
      }

      id = R.id.translation_button;
      ImageView translationButton = ViewBindings.findChildViewById(rootView, id);
      if (translationButton == null) {
        break missingId;
      }

      id = R.id.translation_text;
      TextView translationText = ViewBindings.findChildViewById(rootView, id);
      if (translationText == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root parameter and audioMotionLayout are the
      // same reference, so both fields point to one object.
      return new AudioPlayerBinding((AudioPlayerMotionLayout) rootView, albumTitle, audioBackground,
          audioMotionLayout, castButton, closeButton, compactPlayButton,
          compactSeekBackIncrementButton, coverImageView, downloadButton, downloadProgressIndicator,
          dragHandle, dropShadow, maxWidthLimit, mediaScrubber, mediumPlayButton,
          mediumSeekBackIncrementButton, mediumSeekBackIncrementText, minimizeButton,
          playbackSpeedButton, playbackSpeedFullScreenButton, playbackSpeedFullScreenText,
          resourceInfo, resourceTimeRemaining, seekBackText, seekForwardIncrementButton,
          seekForwardIncrementText, seekForwardText, skipBackButton, skipForwardButton,
          speakerVoiceButton, speakerVoiceText, tableOfContentsButton, tableOfContentsText,
          timeElapsed, timeRemaining, topSpace, trackTitle, trackTitleFullscreen,
          translationButton, translationText);
    }
    // Turns the numeric ID into its full resource name, in the package:type/entry form that
    // Resources.getResourceName returns, so the message identifies the view instead of showing a
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a partly filled binding, and the caller sees the
    // failure at bind time rather than on first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
