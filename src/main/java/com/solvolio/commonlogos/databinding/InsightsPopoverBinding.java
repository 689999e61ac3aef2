/*
 * Binds the views of a popover made of a content frame, an inner popup container and four arrow
 * views, one per direction. inflate builds the layout and passes its root to bind, which resolves
 * six children by id in a fixed order and throws on the first one missing. The constructor is
 * private, so instances come only from bind.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class InsightsPopoverBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View downArrow;

  @NonNull
  public final FrameLayout insightsContainer;

  @NonNull
  public final View leftArrow;

  /**
   * Unlike the root, this is a descendant found by id. It is a separate ConstraintLayout from the
   * one returned by getRoot().
   */
  @NonNull
  public final ConstraintLayout popupContainer;

  @NonNull
  public final View rightArrow;

  @NonNull
  public final View upArrow;

  private InsightsPopoverBinding(@NonNull ConstraintLayout rootView, @NonNull View downArrow,
      @NonNull FrameLayout insightsContainer, @NonNull View leftArrow,
      @NonNull ConstraintLayout popupContainer, @NonNull View rightArrow, @NonNull View upArrow) {
    this.rootView = rootView;
    this.downArrow = downArrow;
    this.insightsContainer = insightsContainer;
    this.leftArrow = leftArrow;
    this.popupContainer = popupContainer;
    this.rightArrow = rightArrow;
    this.upArrow = upArrow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InsightsPopoverBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating unattached lets parent provide layout params while inflate still returns the
    // popover's own root for bind. Attaching happens afterward only when asked.
    View root = inflater.inflate(R.layout.insights_popover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InsightsPopoverBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups follow the order down, container, left, popup, right, up. A break skips the rest and
    // keeps id at the failed one.
    missingId: {
      id = R.id.down_arrow;
      View downArrow = ViewBindings.findChildViewById(rootView, id);
      if (downArrow == null) {
        break missingId;
      }

      id = R.id.insights_container;
      FrameLayout insightsContainer = ViewBindings.findChildViewById(rootView, id);
      if (insightsContainer == null) {
        break missingId;
      }

      id = R.id.left_arrow;
      View leftArrow = ViewBindings.findChildViewById(rootView, id);
      if (leftArrow == null) {
        break missingId;
      }

      id = R.id.popup_container;
      ConstraintLayout popupContainer = ViewBindings.findChildViewById(rootView, id);
      if (popupContainer == null) {
        break missingId;
      }

      id = R.id.right_arrow;
      View rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.up_arrow;
      View upArrow = ViewBindings.findChildViewById(rootView, id);
      if (upArrow == null) {
        break missingId;
      }

      // All six views are non-null at this point. The root must be a ConstraintLayout, or this
      // cast throws.
      return new InsightsPopoverBinding((ConstraintLayout) rootView, downArrow, insightsContainer,
          leftArrow, popupContainer, rightArrow, upArrow);
    }
    // For a layout missing both left_arrow and up_arrow, left_arrow is reported, because it is
    // looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
