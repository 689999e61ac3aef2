/*
 * Gives typed access to the views of the audio_playback_speed layout: a back button, two labels, a
 * SeekBar, a title and nine tick-mark ImageViews. The root ConstraintLayout is also exposed a
 * second time as playbackSpeedDialog. inflate creates the layout and bind resolves each child by
 * id in a fixed order. The binding is built only when all fourteen lookups succeed; otherwise bind
 * throws naming the first missing id.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class AudioPlaybackSpeedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  /**
   * Same object as rootView: bind takes it from the root itself rather than searching for it, so
   * it can never be missing.
   */
  @NonNull
  public final ConstraintLayout playbackSpeedDialog;

  @NonNull
  public final SeekBar playbackSpeedSeekbar;

  @NonNull
  public final TextView playbackSpeedTitle;

  /**
   * Each tick mark has its own id and its own lookup; none of them is derived from the SeekBar.
   */
  @NonNull
  public final ImageView tickMark05;

  @NonNull
  public final ImageView tickMark075;

  @NonNull
  public final ImageView tickMark1;

  @NonNull
  public final ImageView tickMark125;

  @NonNull
  public final ImageView tickMark15;

  @NonNull
  public final ImageView tickMark175;

  @NonNull
  public final ImageView tickMark2;

  @NonNull
  public final ImageView tickMark225;

  @NonNull
  public final ImageView tickMark25;

  /**
   * Private: only bind constructs a binding, after checking every looked-up view for null.
   */
  private AudioPlaybackSpeedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull TextView label1, @NonNull TextView label2,
      @NonNull ConstraintLayout playbackSpeedDialog, @NonNull SeekBar playbackSpeedSeekbar,
      @NonNull TextView playbackSpeedTitle, @NonNull ImageView tickMark05,
      @NonNull ImageView tickMark075, @NonNull ImageView tickMark1, @NonNull ImageView tickMark125,
      @NonNull ImageView tickMark15, @NonNull ImageView tickMark175, @NonNull ImageView tickMark2,
      @NonNull ImageView tickMark225, @NonNull ImageView tickMark25) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.label1 = label1;
    this.label2 = label2;
    this.playbackSpeedDialog = playbackSpeedDialog;
    this.playbackSpeedSeekbar = playbackSpeedSeekbar;
    this.playbackSpeedTitle = playbackSpeedTitle;
    this.tickMark05 = tickMark05;
    this.tickMark075 = tickMark075;
    this.tickMark1 = tickMark1;
    this.tickMark125 = tickMark125;
    this.tickMark15 = tickMark15;
    this.tickMark175 = tickMark175;
    this.tickMark2 = tickMark2;
    this.tickMark225 = tickMark225;
    this.tickMark25 = tickMark25;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioPlaybackSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioPlaybackSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. When attachToParent is true the view is added afterwards, so
    // bind still gets the layout root, and a null parent then throws at addView.
    View root = inflater.inflate(R.layout.audio_playback_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioPlaybackSpeedBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A null lookup breaks out and skips the return, and id then names the view that failed. For
    // example, if tick_mark_1_5 is absent, id is R.id.tick_mark_1_5 and every later tick mark goes
    // unchecked.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.label_1;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.label_2;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      // No id is assigned before this step, because a cast of the root cannot come back null. A
      // root of the wrong type throws ClassCastException here.
      ConstraintLayout playbackSpeedDialog = (ConstraintLayout) rootView;

      id = R.id.playback_speed_seekbar;
      SeekBar playbackSpeedSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (playbackSpeedSeekbar == null) {
        break missingId;
      }

      id = R.id.playback_speed_title;
      TextView playbackSpeedTitle = ViewBindings.findChildViewById(rootView, id);
      if (playbackSpeedTitle == null) {
        break missingId;
      }

      id = R.id.tick_mark_0_5;
      ImageView tickMark05 = ViewBindings.findChildViewById(rootView, id);
      if (tickMark05 == null) {
        break missingId;
      }

      id = R.id.tick_mark_0_75;
      ImageView tickMark075 = ViewBindings.findChildViewById(rootView, id);
      if (tickMark075 == null) {
        break missingId;
      }

      id = R.id.tick_mark_1;
      ImageView tickMark1 = ViewBindings.findChildViewById(rootView, id);
      if (tickMark1 == null) {
        break missingId;
      }

      id = R.id.tick_mark_1_25;
      ImageView tickMark125 = ViewBindings.findChildViewById(rootView, id);
      if (tickMark125 == null) {
        break missingId;
      }

      id = R.id.tick_mark_1_5;
      ImageView tickMark15 = ViewBindings.findChildViewById(rootView, id);
      if (tickMark15 == null) {
        break missingId;
      }

      id = R.id.tick_mark_1_75;
      ImageView tickMark175 = ViewBindings.findChildViewById(rootView, id);
      if (tickMark175 == null) {
        break missingId;
      }

      id = R.id.tick_mark_2;
      ImageView tickMark2 = ViewBindings.findChildViewById(rootView, id);
      if (tickMark2 == null) {
        break missingId;
      }

      id = R.id.tick_mark_2_25;
      ImageView tickMark225 = ViewBindings.findChildViewById(rootView, id);
      if (tickMark225 == null) {
        break missingId;
      }

      id = R.id.tick_mark_2_5;
      ImageView tickMark25 = ViewBindings.findChildViewById(rootView, id);
      if (tickMark25 == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters. Swapping two views of the same
      // type, such as adjacent tick marks, would still compile but would bind the wrong fields.
      return new AudioPlaybackSpeedBinding((ConstraintLayout) rootView, backButton, label1, label2,
          playbackSpeedDialog, playbackSpeedSeekbar, playbackSpeedTitle, tickMark05, tickMark075,
          tickMark1, tickMark125, tickMark15, tickMark175, tickMark2, tickMark225, tickMark25);
    }
    // getResourceName gives the id's readable package:type/entry name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
