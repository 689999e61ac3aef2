/*
 * Binds the loading placeholder for a store product row: a ShimmerFrameLayout root around a
 * ConstraintLayout container, a price CardView, and two plain Views in the thumbnail and title
 * slots. bind finds the four children in order, casts the root and returns the binding, or throws
 * with the name of the first id it did not find. inflate feeds a freshly inflated root into bind.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.solvolio.commonlogos.R;

public final class ListItemStoreCategoryResourcePlaceholderBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final CardView containerPrice;

  /**
   * Typed as View, unlike the ImageView with the same id in the full product row binding, so only
   * View methods are available.
   */
  @NonNull
  public final View imageThumbnail;

  @NonNull
  public final View title;

  private ListItemStoreCategoryResourcePlaceholderBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull ConstraintLayout container, @NonNull CardView containerPrice,
      @NonNull View imageThumbnail, @NonNull View title) {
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
  public static ListItemStoreCategoryResourcePlaceholderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added by hand only when attachToParent is true, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_store_category_resource_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemStoreCategoryResourcePlaceholderBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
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
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Only the root is cast; a root that is not a ShimmerFrameLayout throws ClassCastException
      // after all four lookups have succeeded.
      return new ListItemStoreCategoryResourcePlaceholderBinding((ShimmerFrameLayout) rootView,
          container, containerPrice, imageThumbnail, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
