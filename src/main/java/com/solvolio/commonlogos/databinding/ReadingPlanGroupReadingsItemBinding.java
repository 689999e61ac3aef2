/*
 * Holds typed references to one group reading-plan row: title texts, a person name, a collaborator
 * count, a time, a separator text, a group icon and a network-loaded image. inflate builds the row
 * from the reading_plan_group_readings_item layout and hands it to bind. bind finds the seven
 * looked-up children in a fixed order, takes libraryInfoRow from the root itself, and passes all
 * of them to the private constructor. A missing child ends the search with an exception naming the
 * first absent id.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.volley.toolbox.NetworkImageView;
import com.solvolio.commonlogos.R;

public final class ReadingPlanGroupReadingsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView collaboratorCount;

  @NonNull
  public final TextView dot;

  @NonNull
  public final ImageView groupIcon;

  /**
   * A Volley NetworkImageView, so its picture is fetched by URL through Volley rather than set
   * from a local drawable.
   */
  @NonNull
  public final NetworkImageView invitedByIcon;

  @NonNull
  public final TextView invitedByPersonName;

  @NonNull
  public final TextView invitedGroupTitle;

  @NonNull
  public final TextView lastModificationTime;

  /**
   * Not a child of the root but the root itself: bind assigns the same ConstraintLayout object to
   * both this field and rootView.
   */
  @NonNull
  public final ConstraintLayout libraryInfoRow;

  @NonNull
  public final TextView readingPlanTitle;

  private ReadingPlanGroupReadingsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView collaboratorCount, @NonNull TextView dot, @NonNull ImageView groupIcon,
      @NonNull NetworkImageView invitedByIcon, @NonNull TextView invitedByPersonName,
      @NonNull TextView invitedGroupTitle, @NonNull TextView lastModificationTime,
      @NonNull ConstraintLayout libraryInfoRow, @NonNull TextView readingPlanTitle) {
    this.rootView = rootView;
    this.collaboratorCount = collaboratorCount;
    this.dot = dot;
    this.groupIcon = groupIcon;
    this.invitedByIcon = invitedByIcon;
    this.invitedByPersonName = invitedByPersonName;
    this.invitedGroupTitle = invitedGroupTitle;
    this.lastModificationTime = lastModificationTime;
    this.libraryInfoRow = libraryInfoRow;
    this.readingPlanTitle = readingPlanTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadingPlanGroupReadingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching happens through the explicit
    // addView when attachToParent is true.
    View root = inflater.inflate(R.layout.reading_plan_group_readings_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadingPlanGroupReadingsItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Leaving this block early means a lookup returned null, and id then names that view.
    missingId: {
      id = R.id.collaborator_count;
      TextView collaboratorCount = ViewBindings.findChildViewById(rootView, id);
      if (collaboratorCount == null) {
        break missingId;
      }

      id = R.id.dot;
      TextView dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.group_icon;
      ImageView groupIcon = ViewBindings.findChildViewById(rootView, id);
      if (groupIcon == null) {
        break missingId;
      }

      id = R.id.invited_by_icon;
      NetworkImageView invitedByIcon = ViewBindings.findChildViewById(rootView, id);
      if (invitedByIcon == null) {
        break missingId;
      }

      id = R.id.invited_by_person_name;
      TextView invitedByPersonName = ViewBindings.findChildViewById(rootView, id);
      if (invitedByPersonName == null) {
        break missingId;
      }

      id = R.id.invited_group_title;
      TextView invitedGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (invitedGroupTitle == null) {
        break missingId;
      }

      id = R.id.last_modification_time;
      TextView lastModificationTime = ViewBindings.findChildViewById(rootView, id);
      if (lastModificationTime == null) {
        break missingId;
      }

      // No lookup is made for this field, so id is not updated here; the cast throws
      // ClassCastException when the root is not a ConstraintLayout, before reading_plan_title is
      // checked.
      ConstraintLayout libraryInfoRow = (ConstraintLayout) rootView;

      id = R.id.reading_plan_title;
      TextView readingPlanTitle = ViewBindings.findChildViewById(rootView, id);
      if (readingPlanTitle == null) {
        break missingId;
      }

      // rootView and libraryInfoRow receive the same object, so changes through either field
      // affect the whole row.
      return new ReadingPlanGroupReadingsItemBinding((ConstraintLayout) rootView,
          collaboratorCount, dot, groupIcon, invitedByIcon, invitedByPersonName, invitedGroupTitle,
          lastModificationTime, libraryInfoRow, readingPlanTitle);
    }
    // A row lacking both dot and group_icon reports dot, the earlier of the two in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
