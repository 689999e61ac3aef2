/*
 * Binds the key article preview layout and collects nine required children: a block quote bar, an
 * open button, a change image, a resource container with cover image and title, an error message,
 * a Lottie loading indicator and rich preview text. Only bind is provided, so the caller supplies
 * an already inflated view with a ConstraintLayout root. bind resolves the children in a fixed
 * order and either returns a binding holding every reference or throws naming the first missing
 * ID.
 */
package com.solvolio.commonlogos.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.solvolio.commonlogos.CoverImageView;
import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.view.LogosRichTextView;

public final class LayoutKeyArticlePreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View blockQuoteBar;

  @NonNull
  public final Button buttonOpen;

  @NonNull
  public final ImageView changeButton;

  @NonNull
  public final ConstraintLayout containerResource;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final CoverImageView iconResource;

  @NonNull
  public final LottieAnimationView loadingIndicator;

  @NonNull
  public final LogosRichTextView previewText;

  @NonNull
  public final TextView titleResource;

  private LayoutKeyArticlePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull View blockQuoteBar, @NonNull Button buttonOpen, @NonNull ImageView changeButton,
      @NonNull ConstraintLayout containerResource, @NonNull TextView errorMessage,
      @NonNull CoverImageView iconResource, @NonNull LottieAnimationView loadingIndicator,
      @NonNull LogosRichTextView previewText, @NonNull TextView titleResource) {
    this.rootView = rootView;
    this.blockQuoteBar = blockQuoteBar;
    this.buttonOpen = buttonOpen;
    this.changeButton = changeButton;
    this.containerResource = containerResource;
    this.errorMessage = errorMessage;
    this.iconResource = iconResource;
    this.loadingIndicator = loadingIndicator;
    this.previewText = previewText;
    this.titleResource = titleResource;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutKeyArticlePreviewBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    // The label marks the failure path: id is set before every lookup, so the first null result
    // leaves id on that child. With block_quote_bar and button_open present but change_button
    // absent, the third check breaks and the message names change_button.
    missingId: {
      id = R.id.block_quote_bar;
      View blockQuoteBar = ViewBindings.findChildViewById(rootView, id);
      if (blockQuoteBar == null) {
        break missingId;
      }

      id = R.id.button_open;
      Button buttonOpen = ViewBindings.findChildViewById(rootView, id);
      if (buttonOpen == null) {
        break missingId;
      }

      id = R.id.change_button;
      ImageView changeButton = ViewBindings.findChildViewById(rootView, id);
      if (changeButton == null) {
        break missingId;
      }

      id = R.id.container_resource;
      // containerResource is a ConstraintLayout found inside the root, separate from the root that
      // the binding holds.
      ConstraintLayout containerResource = ViewBindings.findChildViewById(rootView, id);
      if (containerResource == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.icon_resource;
      // CoverImageView here and LottieAnimationView below are checked by the assignment cast, so a
      // view of another class under these IDs throws ClassCastException rather than the
      // missing-view error.
      CoverImageView iconResource = ViewBindings.findChildViewById(rootView, id);
      if (iconResource == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      LottieAnimationView loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.preview_text;
      LogosRichTextView previewText = ViewBindings.findChildViewById(rootView, id);
      if (previewText == null) {
        break missingId;
      }

      id = R.id.title_resource;
      TextView titleResource = ViewBindings.findChildViewById(rootView, id);
      if (titleResource == null) {
        break missingId;
      }

      // The binding is built only when all nine lookups succeed; the root is cast to
      // ConstraintLayout last.
      return new LayoutKeyArticlePreviewBinding((ConstraintLayout) rootView, blockQuoteBar,
          buttonOpen, changeButton, containerResource, errorMessage, iconResource,
          loadingIndicator, previewText, titleResource);
    }
    // The resource name gives the message a readable ID; it is looked up only on this failure
    // path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
