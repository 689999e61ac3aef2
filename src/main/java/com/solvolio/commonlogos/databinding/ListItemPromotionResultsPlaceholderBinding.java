/*
 * Gives typed access to the shimmer placeholder shown in place of promotion results: a
 * ShimmerFrameLayout root with a container, a price card, a thumbnail view and a title. bind finds
 * the four children in that order and throws a NullPointerException naming the first one missing.
 * inflate builds the tree from the placeholder layout and then calls bind.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.solvolio.commonlogos.R;

public final class ListItemPromotionResultsPlaceholderBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  /**
   * The inner ConstraintLayout is exposed here, while getRoot returns the shimmer frame around it.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final CardView containerPrice;

  /**
   * Only a plain View here, unlike the ImageView under the same ID in
   * ListItemPromotionResultBinding, so image-specific calls are not available through this field.
   */
  @NonNull
  public final View imageThumbnail;

  @NonNull
  public final TextView title;

  private ListItemPromotionResultsPlaceholderBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull ConstraintLayout container, @NonNull CardView containerPrice,
      @NonNull View imageThumbnail, @NonNull TextView title) {
    this.rootView = rootView;
    this.container = container;
    this.containerPrice = containerPrice;
    this.imageThumbnail = imageThumbnail;
    this.title = title;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPromotionResultsPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_promotion_results_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPromotionResultsPlaceholderBinding bind(@NonNull View rootView) {
    // On leaving the block early, id holds the resource ID of the first missing view.
    int id;
    // If container is missing, the block is left at once and none of the other three IDs are
    // looked up.
    missingId: {
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.container_price;
      CardView containerPrice = ViewBindings.findChildViewById(rootView, id);
      if (containerPrice == null) {
        break missingId;
      }

      id = R.id.image_thumbnail;
      View imageThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imageThumbnail == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Passing a view whose type is not ShimmerFrameLayout fails at this cast, after all four
      // children were found.
      return new ListItemPromotionResultsPlaceholderBinding((ShimmerFrameLayout) rootView,
          container, containerPrice, imageThumbnail, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
