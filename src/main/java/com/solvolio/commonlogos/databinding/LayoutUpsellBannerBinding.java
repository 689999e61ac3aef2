/*
 * Gives typed access to the seven required children of the upsell banner layout: a text view, two
 * barriers, and a regular and a compact version of both the thumbnail and the right arrow. inflate
 * expands the layout and hands it to bind. bind looks up each child by id in a fixed order and
 * builds the binding only when all are found; otherwise it throws a NullPointerException naming
 * the first missing id.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class LayoutUpsellBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout helper that positions itself against the views it references; bind requires
   * it like any visible child.
   */
  @NonNull
  public final Barrier arrowBarrier;

  @NonNull
  public final ImageView rightArrow;

  /**
   * bind requires both rightArrow and this compact variant, and likewise both thumbnail images, so
   * the layout must contain every one of them.
   */
  @NonNull
  public final ImageView rightArrowCompact;

  @NonNull
  public final TextView text;

  @NonNull
  public final Barrier thumbnailBarrier;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final ImageView thumbnailImageCompact;

  private LayoutUpsellBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier arrowBarrier, @NonNull ImageView rightArrow,
      @NonNull ImageView rightArrowCompact, @NonNull TextView text,
      @NonNull Barrier thumbnailBarrier, @NonNull ImageView thumbnailImage,
      @NonNull ImageView thumbnailImageCompact) {
    this.rootView = rootView;
    this.arrowBarrier = arrowBarrier;
    this.rightArrow = rightArrow;
    this.rightArrowCompact = rightArrowCompact;
    this.text = text;
    this.thumbnailBarrier = thumbnailBarrier;
    this.thumbnailImage = thumbnailImage;
    this.thumbnailImageCompact = thumbnailImageCompact;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUpsellBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated view itself is returned; when attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.layout_upsell_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUpsellBannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if arrow_barrier is found but right_arrow is not, id is R.id.right_arrow at the
    // break, and the message names that id, even if later views are missing too.
    missingId: {
      id = R.id.arrow_barrier;
      Barrier arrowBarrier = ViewBindings.findChildViewById(rootView, id);
      if (arrowBarrier == null) {
        break missingId;
      }

      id = R.id.right_arrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.right_arrow_compact;
      ImageView rightArrowCompact = ViewBindings.findChildViewById(rootView, id);
      if (rightArrowCompact == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.thumbnail_barrier;
      Barrier thumbnailBarrier = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailBarrier == null) {
        break missingId;
      }

      id = R.id.thumbnail_image;
      ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.thumbnail_image_compact;
      ImageView thumbnailImageCompact = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageCompact == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException after all seven
      // lookups have passed.
      return new LayoutUpsellBannerBinding((ConstraintLayout) rootView, arrowBarrier, rightArrow,
          rightArrowCompact, text, thumbnailBarrier, thumbnailImage, thumbnailImageCompact);
    }
    // Reached only through a break; the numeric id becomes a package:id/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
