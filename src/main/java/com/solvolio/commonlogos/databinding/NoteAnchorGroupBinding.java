/*
 * Holds typed references to the views of a note's anchor group, built by bind from an existing
 * root view rather than by inflating a layout itself. bind looks up five children by resource ID
 * in a fixed order and treats the root itself as the anchors group. The private constructor then
 * stores all of them in final fields that callers and getRoot read. There is no inflate method
 * here, so the root must come from elsewhere, such as the included view that NoteBinding.bind
 * passes in.
 */
package com.solvolio.commonlogos.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class NoteAnchorGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addAnchorsButton;

  @NonNull
  public final RecyclerView anchors;

  /**
   * bind fills this by casting the root rather than by a child lookup, so this field and getRoot
   * return the same view.
   */
  @NonNull
  public final ConstraintLayout anchorsGroup;

  @NonNull
  public final TextView anchorsTitle;

  @NonNull
  public final TextView collapsedAnchorList;

  @NonNull
  public final ImageView expanderToggle;

  private NoteAnchorGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addAnchorsButton, @NonNull RecyclerView anchors,
      @NonNull ConstraintLayout anchorsGroup, @NonNull TextView anchorsTitle,
      @NonNull TextView collapsedAnchorList, @NonNull ImageView expanderToggle) {
    this.rootView = rootView;
    this.addAnchorsButton = addAnchorsButton;
    this.anchors = anchors;
    this.anchorsGroup = anchorsGroup;
    this.anchorsTitle = anchorsTitle;
    this.collapsedAnchorList = collapsedAnchorList;
    this.expanderToggle = expanderToggle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteAnchorGroupBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.add_anchors_button;
      TextView addAnchorsButton = ViewBindings.findChildViewById(rootView, id);
      if (addAnchorsButton == null) {
        break missingId;
      }

      id = R.id.anchors;
      RecyclerView anchors = ViewBindings.findChildViewById(rootView, id);
      if (anchors == null) {
        break missingId;
      }

      // No null check is needed here; a root that is not a ConstraintLayout fails at this cast
      // with a ClassCastException instead of the missing-view exception.
      ConstraintLayout anchorsGroup = (ConstraintLayout) rootView;

      id = R.id.anchors_title;
      TextView anchorsTitle = ViewBindings.findChildViewById(rootView, id);
      if (anchorsTitle == null) {
        break missingId;
      }

      id = R.id.collapsed_anchor_list;
      TextView collapsedAnchorList = ViewBindings.findChildViewById(rootView, id);
      if (collapsedAnchorList == null) {
        break missingId;
      }

      id = R.id.expander_toggle;
      ImageView expanderToggle = ViewBindings.findChildViewById(rootView, id);
      if (expanderToggle == null) {
        break missingId;
      }

      return new NoteAnchorGroupBinding((ConstraintLayout) rootView, addAnchorsButton, anchors,
          anchorsGroup, anchorsTitle, collapsedAnchorList, expanderToggle);
    }
    // id still holds the last ID tried, so the message names the first absent view in lookup
    // order. For example, with anchors_title missing it ends in id/anchors_title even if later
    // views are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
