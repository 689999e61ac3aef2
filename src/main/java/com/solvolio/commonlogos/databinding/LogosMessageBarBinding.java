/*
 * Gives typed access to the views of a LogosMessageBar layout. There is no inflate method, so bind
 * must receive a view tree that already exists. bind resolves six child ids in a fixed order and
 * throws an exception naming the first one missing. The root bar is exposed both through getRoot
 * and through the messageBar field.
 */
package com.solvolio.commonlogos.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.CoverImageView;
import com.solvolio.commonlogos.R;
import com.solvolio.utility.view.messagebar.LogosMessageBar;

public final class LogosMessageBarBinding implements ViewBinding {
  @NonNull
  private final LogosMessageBar rootView;

  /**
   * A ConstraintLayout Barrier used for positioning, not a visible widget.
   */
  @NonNull
  public final Barrier closeBarrier;

  @NonNull
  public final CoverImageView coverImageView;

  /**
   * The same object as rootView, cast directly rather than found by id.
   */
  @NonNull
  public final LogosMessageBar messageBar;

  @NonNull
  public final TextView messageBarCancel;

  @NonNull
  public final ImageView messageBarCloseX;

  @NonNull
  public final TextView messageBarText;

  @NonNull
  public final ImageView warningImage;

  private LogosMessageBarBinding(@NonNull LogosMessageBar rootView, @NonNull Barrier closeBarrier,
      @NonNull CoverImageView coverImageView, @NonNull LogosMessageBar messageBar,
      @NonNull TextView messageBarCancel, @NonNull ImageView messageBarCloseX,
      @NonNull TextView messageBarText, @NonNull ImageView warningImage) {
    this.rootView = rootView;
    this.closeBarrier = closeBarrier;
    this.coverImageView = coverImageView;
    this.messageBar = messageBar;
    this.messageBarCancel = messageBarCancel;
    this.messageBarCloseX = messageBarCloseX;
    this.messageBarText = messageBarText;
    this.warningImage = warningImage;
  }

  @Override
  @NonNull
  public LogosMessageBar getRoot() {
    return rootView;
  }

  /**
   * rootView must be a LogosMessageBar whose descendants carry all six ids below. Later lookups
   * are skipped once one fails.
   */
  @NonNull
  public static LogosMessageBarBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.close_barrier;
      Barrier closeBarrier = ViewBindings.findChildViewById(rootView, id);
      if (closeBarrier == null) {
        break missingId;
      }

      id = R.id.cover_image_view;
      CoverImageView coverImageView = ViewBindings.findChildViewById(rootView, id);
      if (coverImageView == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root of the wrong type throws ClassCastException
      // before message_bar_cancel and the later ids are checked.
      LogosMessageBar messageBar = (LogosMessageBar) rootView;

      id = R.id.message_bar_cancel;
      TextView messageBarCancel = ViewBindings.findChildViewById(rootView, id);
      if (messageBarCancel == null) {
        break missingId;
      }

      id = R.id.message_bar_close_x;
      ImageView messageBarCloseX = ViewBindings.findChildViewById(rootView, id);
      if (messageBarCloseX == null) {
        break missingId;
      }

      id = R.id.message_bar_text;
      TextView messageBarText = ViewBindings.findChildViewById(rootView, id);
      if (messageBarText == null) {
        break missingId;
      }

      id = R.id.warning_image;
      ImageView warningImage = ViewBindings.findChildViewById(rootView, id);
      if (warningImage == null) {
        break missingId;
      }

      return new LogosMessageBarBinding((LogosMessageBar) rootView, closeBarrier, coverImageView,
          messageBar, messageBarCancel, messageBarCloseX, messageBarText, warningImage);
    }
    // id still holds the failed lookup; for example, an absent warning_image is reported by a name
    // ending in id/warning_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
