/*
 * Binds a store interstitial row: a ConstraintLayout root with an inner content container, title
 * and subtitle texts, a callout image, a thumbnail and a right arrow. inflate inflates the layout
 * detached, adds it to the parent only when attachToParent is true, and hands the root to bind.
 * bind tries the six ids in alphabetical order. It returns a binding holding all six only when
 * every one is found, and otherwise throws with the name of the id it stopped at.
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

public final class ListItemStoreInterstitialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView calloutImage;

  /**
   * A second ConstraintLayout nested inside the root; the root is reached through getRoot and this
   * one through the field.
   */
  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final TextView interstitialSubtitle;

  @NonNull
  public final TextView interstitialTitle;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final ImageView thumbnailImage;

  private ListItemStoreInterstitialBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView calloutImage, @NonNull ConstraintLayout contentContainer,
      @NonNull TextView interstitialSubtitle, @NonNull TextView interstitialTitle,
      @NonNull ImageView rightArrow, @NonNull ImageView thumbnailImage) {
    this.rootView = rootView;
    this.calloutImage = calloutImage;
    this.contentContainer = contentContainer;
    this.interstitialSubtitle = interstitialSubtitle;
    this.interstitialTitle = interstitialTitle;
    this.rightArrow = rightArrow;
    this.thumbnailImage = thumbnailImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemStoreInterstitialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching is done by the addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_store_interstitial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemStoreInterstitialBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // For example, if content_container is absent, the block breaks with id set to
    // R.id.content_container, and interstitial_subtitle through thumbnail_image are never looked
    // up.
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

      id = R.id.interstitial_subtitle;
      TextView interstitialSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (interstitialSubtitle == null) {
        break missingId;
      }

      id = R.id.interstitial_title;
      TextView interstitialTitle = ViewBindings.findChildViewById(rootView, id);
      if (interstitialTitle == null) {
        break missingId;
      }

      id = R.id.right_arrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.thumbnail_image;
      ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      return new ListItemStoreInterstitialBinding((ConstraintLayout) rootView, calloutImage,
          contentContainer, interstitialSubtitle, interstitialTitle, rightArrow, thumbnailImage);
    }
    // getResourceName converts the id to its full resource name for the message, and itself throws
    // Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
