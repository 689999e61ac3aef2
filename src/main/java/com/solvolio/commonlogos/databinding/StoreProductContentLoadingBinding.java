/*
 * Binds a layout whose root is a ShimmerFrameLayout containing a ConstraintLayout and two text
 * views. bind looks up the three children by id. It reuses the root itself as skeletonContent, so
 * getRoot and skeletonContent return the same object.
 */
package com.solvolio.commonlogos.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.solvolio.commonlogos.R;

public final class StoreProductContentLoadingBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView sectionDetails;

  @NonNull
  public final TextView sectionHeading;

  /**
   * The same object as rootView; bind fills it by casting the root, not by a lookup.
   */
  @NonNull
  public final ShimmerFrameLayout skeletonContent;

  private StoreProductContentLoadingBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView sectionDetails,
      @NonNull TextView sectionHeading, @NonNull ShimmerFrameLayout skeletonContent) {
    this.rootView = rootView;
    this.container = container;
    this.sectionDetails = sectionDetails;
    this.sectionHeading = sectionHeading;
    this.skeletonContent = skeletonContent;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreProductContentLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.section_details;
      TextView sectionDetails = ViewBindings.findChildViewById(rootView, id);
      if (sectionDetails == null) {
        break missingId;
      }

      id = R.id.section_heading;
      TextView sectionHeading = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeading == null) {
        break missingId;
      }

      // findChildViewById searches only the root's children and their descendants, never the root
      // itself, so the root is taken directly. A root of another type fails here with
      // ClassCastException, after the three lookups have passed.
      ShimmerFrameLayout skeletonContent = (ShimmerFrameLayout) rootView;

      return new StoreProductContentLoadingBinding((ShimmerFrameLayout) rootView, container,
          sectionDetails, sectionHeading, skeletonContent);
    }
    // Names the first missing child in the order container, section_details, section_heading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
