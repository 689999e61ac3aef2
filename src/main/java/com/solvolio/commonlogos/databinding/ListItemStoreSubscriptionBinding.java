/*
 * Gives typed access to the views of the store subscription row layout. inflate builds
 * R.layout.list_item_store_subscription, and bind resolves six child ids into final fields in a
 * fixed order. bind requires a ConstraintLayout root and throws an exception naming the first id
 * it cannot find. Fields are set only by the private constructor, so each instance holds every
 * view or none is created.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class ListItemStoreSubscriptionBinding implements ViewBinding {
  /**
   * The bound root itself, returned by getRoot; contentContainer below is a separate view found
   * among its descendants.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView calloutImage;

  /**
   * An inner ConstraintLayout found by id, so layout changes to it do not touch the row's root.
   */
  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final TextView subscriptionSubtitle;

  @NonNull
  public final TextView subscriptionTitle;

  @NonNull
  public final ImageView thumbnailImage;

  private ListItemStoreSubscriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView calloutImage, @NonNull ConstraintLayout contentContainer,
      @NonNull ImageView rightArrow, @NonNull TextView subscriptionSubtitle,
      @NonNull TextView subscriptionTitle, @NonNull ImageView thumbnailImage) {
    this.rootView = rootView;
    this.calloutImage = calloutImage;
    this.contentContainer = contentContainer;
    this.rightArrow = rightArrow;
    this.subscriptionSubtitle = subscriptionSubtitle;
    this.subscriptionTitle = subscriptionTitle;
    this.thumbnailImage = thumbnailImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * inflate passes attachToRoot false and then calls addView itself only when asked, which means
   * parent may be null only if attachToParent is false.
   */
  @NonNull
  public static ListItemStoreSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_store_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks calloutImage, contentContainer, rightArrow, the two text views and thumbnailImage in
   * that order. The root is cast to ConstraintLayout only after all six are found, so a wrong root
   * type gives ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public static ListItemStoreSubscriptionBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.callout_image;
      ImageView calloutImage = ViewBindings.findChildViewById(rootView, id);
      if (calloutImage == null) {
        break missingId;
      }

      id = R.id.content_container;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.right_arrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.subscription_subtitle;
      TextView subscriptionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionSubtitle == null) {
        break missingId;
      }

      id = R.id.subscription_title;
      TextView subscriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionTitle == null) {
        break missingId;
      }

      id = R.id.thumbnail_image;
      ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      return new ListItemStoreSubscriptionBinding((ConstraintLayout) rootView, calloutImage,
          contentContainer, rightArrow, subscriptionSubtitle, subscriptionTitle, thumbnailImage);
    }
    // id still holds the lookup that broke out; for example, a layout lacking right_arrow yields a
    // message ending in id/right_arrow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
