/*
 * Binds the skeleton form of a factbook card, whose root is a ShimmerFrameLayout holding two
 * description lines and a subtitle as TextViews. inflate builds the layout and calls bind. bind
 * finds the three TextViews by id and returns them with the root, or throws naming the first id
 * not found. skeletonContent is not a separate view but the root itself, so it and getRoot return
 * the same object.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.solvolio.commonlogos.R;

public final class LayoutFactbookSkeletonCardBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final TextView descriptionLine1;

  @NonNull
  public final TextView descriptionLine2;

  @NonNull
  public final ShimmerFrameLayout skeletonContent;

  @NonNull
  public final TextView subtitle;

  private LayoutFactbookSkeletonCardBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull TextView descriptionLine1, @NonNull TextView descriptionLine2,
      @NonNull ShimmerFrameLayout skeletonContent, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.descriptionLine1 = descriptionLine1;
    this.descriptionLine2 = descriptionLine2;
    this.skeletonContent = skeletonContent;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFactbookSkeletonCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_factbook_skeleton_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFactbookSkeletonCardBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.description_line1;
      TextView descriptionLine1 = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLine1 == null) {
        break missingId;
      }

      id = R.id.description_line2;
      TextView descriptionLine2 = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLine2 == null) {
        break missingId;
      }

      // There is no lookup here, so id keeps the description_line2 value, and a later missing
      // subtitle is still reported by its own id. The cast also runs before the subtitle lookup,
      // so a root that is not a ShimmerFrameLayout throws ClassCastException even when subtitle is
      // missing.
      ShimmerFrameLayout skeletonContent = (ShimmerFrameLayout) rootView;

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field, so rootView and skeletonContent end up
      // pointing at the same view.
      return new LayoutFactbookSkeletonCardBinding((ShimmerFrameLayout) rootView,
          descriptionLine1, descriptionLine2, skeletonContent, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
