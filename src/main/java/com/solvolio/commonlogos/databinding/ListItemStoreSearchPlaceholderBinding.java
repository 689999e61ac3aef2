/*
 * Gives typed access to the views of the shimmer skeleton row that stands in for a store search
 * result. inflate builds R.layout.list_item_store_search_placeholder and hands its root to bind.
 * bind resolves five child ids in a fixed order and throws an exception naming the first one that
 * is absent. The root ShimmerFrameLayout is exposed twice, through getRoot and through
 * skeletonContent.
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

public final class ListItemStoreSearchPlaceholderBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final TextView authors;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final CardView containerPrice;

  /**
   * Looked up as a plain View, so callers need a cast for anything beyond View methods.
   */
  @NonNull
  public final View imageThumbnail;

  /**
   * Refers to the same object as rootView; it is not a separate child view.
   */
  @NonNull
  public final ShimmerFrameLayout skeletonContent;

  @NonNull
  public final TextView title;

  private ListItemStoreSearchPlaceholderBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull TextView authors, @NonNull ConstraintLayout container,
      @NonNull CardView containerPrice, @NonNull View imageThumbnail,
      @NonNull ShimmerFrameLayout skeletonContent, @NonNull TextView title) {
    this.rootView = rootView;
    this.authors = authors;
    this.container = container;
    this.containerPrice = containerPrice;
    this.imageThumbnail = imageThumbnail;
    this.skeletonContent = skeletonContent;
    this.title = title;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  /**
   * With attachToParent true, parent must be non-null or addView throws; the view is attached
   * before bind can fail.
   */
  @NonNull
  public static ListItemStoreSearchPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_store_search_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemStoreSearchPlaceholderBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.authors;
      TextView authors = ViewBindings.findChildViewById(rootView, id);
      if (authors == null) {
        break missingId;
      }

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

      // The skeleton is the root itself, so it is cast here instead of being looked up. Because
      // this cast sits between lookups, a root that is not a ShimmerFrameLayout throws
      // ClassCastException before title is checked.
      ShimmerFrameLayout skeletonContent = (ShimmerFrameLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ListItemStoreSearchPlaceholderBinding((ShimmerFrameLayout) rootView, authors,
          container, containerPrice, imageThumbnail, skeletonContent, title);
    }
    // Runs only after a break. The exception message carries the resource name of the id that
    // failed, not its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
