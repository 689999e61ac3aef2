/*
 * Holds typed references to the twelve views at the top of a reading-plan screen: a cover image,
 * titles, group name and avatar, a share image, a progress bar with its counts, and next-reading
 * text and button. The one-argument inflate delegates with no parent. The three-argument inflate
 * builds the view from the reading_plan_reading_plan_top layout and passes the root to bind. bind
 * looks up the twelve children one at a time in a fixed order and passes them with the root to the
 * private constructor. The first child not found stops the search and raises an exception naming
 * its id.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.volley.toolbox.NetworkImageView;
import com.solvolio.commonlogos.CoverImageView;
import com.solvolio.commonlogos.R;

public final class ReadingPlanReadingPlanTopBinding implements ViewBinding {
  /**
   * Top element of the layout, returned by getRoot; bind's cast requires it to be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A CoverImageView from this program rather than a platform ImageView, so the layout must
   * declare that exact type for the lookup to match.
   */
  @NonNull
  public final CoverImageView coverImage;

  @NonNull
  public final TextView readingPlanTitle;

  @NonNull
  public final TextView resourceTitle;

  /**
   * A Volley NetworkImageView, so the avatar is loaded by URL through Volley.
   */
  @NonNull
  public final NetworkImageView groupAvatar;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final ImageView shareGroup;

  /**
   * Displays progress in the layout; the completed and remaining counts are held in the two text
   * fields that follow.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressSessionsCompleted;

  @NonNull
  public final TextView readingSessionsRemainingCount;

  @NonNull
  public final TextView nextReading;

  @NonNull
  public final Button nextReadingButton;

  @NonNull
  public final TextView seeCompleted;

  /**
   * The constructor is private, so instances come only from bind, which guarantees that every
   * argument was found.
   */
  private ReadingPlanReadingPlanTopBinding(@NonNull ConstraintLayout rootView, @NonNull CoverImageView coverImage, @NonNull TextView readingPlanTitle, @NonNull TextView resourceTitle, @NonNull NetworkImageView groupAvatar, @NonNull TextView groupName, @NonNull ImageView shareGroup, @NonNull ProgressBar progressBar, @NonNull TextView progressSessionsCompleted, @NonNull TextView readingSessionsRemainingCount, @NonNull TextView nextReading, @NonNull Button nextReadingButton, @NonNull TextView seeCompleted) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.readingPlanTitle = readingPlanTitle;
    this.resourceTitle = resourceTitle;
    this.groupAvatar = groupAvatar;
    this.groupName = groupName;
    this.shareGroup = shareGroup;
    this.progressBar = progressBar;
    this.progressSessionsCompleted = progressSessionsCompleted;
    this.readingSessionsRemainingCount = readingSessionsRemainingCount;
    this.nextReading = nextReading;
    this.nextReadingButton = nextReadingButton;
    this.seeCompleted = seeCompleted;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadingPlanReadingPlanTopBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout attributes are not resolved at inflate time, and
    // addView is never reached because attachToParent is false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadingPlanReadingPlanTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached lets the parent provide layout parameters; the manual addView below
    // attaches only when the caller asks for it.
    View root = inflater.inflate(R.layout.reading_plan_reading_plan_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadingPlanReadingPlanTopBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Twelve lookups run in order; the first null breaks out to the error path with id set to that
    // view's id, and reaching the return means all twelve exist.
    missingId: {
      id = R.id.cover_image;
      CoverImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.reading_plan_title;
      TextView readingPlanTitle = ViewBindings.findChildViewById(rootView, id);
      if (readingPlanTitle == null) {
        break missingId;
      }

      id = R.id.resource_title;
      TextView resourceTitle = ViewBindings.findChildViewById(rootView, id);
      if (resourceTitle == null) {
        break missingId;
      }

      id = R.id.group_avatar;
      NetworkImageView groupAvatar = ViewBindings.findChildViewById(rootView, id);
      if (groupAvatar == null) {
        break missingId;
      }

      id = R.id.group_name;
      TextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.share_group;
      ImageView shareGroup = ViewBindings.findChildViewById(rootView, id);
      if (shareGroup == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_sessions_completed;
      TextView progressSessionsCompleted = ViewBindings.findChildViewById(rootView, id);
      if (progressSessionsCompleted == null) {
        break missingId;
      }

      id = R.id.reading_sessions_remaining_count;
      TextView readingSessionsRemainingCount = ViewBindings.findChildViewById(rootView, id);
      if (readingSessionsRemainingCount == null) {
        break missingId;
      }

      id = R.id.next_reading;
      TextView nextReading = ViewBindings.findChildViewById(rootView, id);
      if (nextReading == null) {
        break missingId;
      }

      id = R.id.next_reading_button;
      // The layout must declare a Button for this id; a view of an unrelated type fails when it is
      // assigned to this typed local.
      Button nextReadingButton = ViewBindings.findChildViewById(rootView, id);
      if (nextReadingButton == null) {
        break missingId;
      }

      id = R.id.see_completed;
      TextView seeCompleted = ViewBindings.findChildViewById(rootView, id);
      if (seeCompleted == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even after every
      // child was found.
      return new ReadingPlanReadingPlanTopBinding((ConstraintLayout) rootView, coverImage, readingPlanTitle, resourceTitle, groupAvatar, groupName, shareGroup, progressBar, progressSessionsCompleted, readingSessionsRemainingCount, nextReading, nextReadingButton, seeCompleted);
    }
    // Only the first miss is named: a layout lacking group_avatar and see_completed reports
    // group_avatar, since it is checked fourth and see_completed last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
