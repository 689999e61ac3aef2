/*
 * Binds the link preview popup layout, whose ScrollView root holds an open button, rich-text
 * content, a cover image, error text, a loading indicator and two titles. bind resolves each child
 * by ID and stops at the first missing one with an exception naming it. The private constructor
 * only stores the references.
 */
package com.solvolio.commonlogos.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.CoverImageView;
import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.view.LogosRichTextView;

public final class LinkPreviewPopupBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonOpen;

  @NonNull
  public final LogosRichTextView content;

  @NonNull
  public final CoverImageView coverImage;

  @NonNull
  public final TextView error;

  @NonNull
  public final ProgressBar loadingIndicator;

  /**
   * The same object as rootView: the ScrollView root is exposed a second time under this name, as
   * the scrolling container.
   */
  @NonNull
  public final ScrollView scollContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleResource;

  private LinkPreviewPopupBinding(@NonNull ScrollView rootView, @NonNull Button buttonOpen,
      @NonNull LogosRichTextView content, @NonNull CoverImageView coverImage,
      @NonNull TextView error, @NonNull ProgressBar loadingIndicator,
      @NonNull ScrollView scollContainer, @NonNull TextView title, @NonNull TextView titleResource) {
    this.rootView = rootView;
    this.buttonOpen = buttonOpen;
    this.content = content;
    this.coverImage = coverImage;
    this.error = error;
    this.loadingIndicator = loadingIndicator;
    this.scollContainer = scollContainer;
    this.title = title;
    this.titleResource = titleResource;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * This class has no inflate factory, so callers must inflate the layout themselves and pass its
   * root in.
   */
  @NonNull
  public static LinkPreviewPopupBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. The first null breaks out of this block, and the error below
    // reports the ID still held in id.
    missingId: {
      id = R.id.button_open;
      Button buttonOpen = ViewBindings.findChildViewById(rootView, id);
      if (buttonOpen == null) {
        break missingId;
      }

      id = R.id.content;
      LogosRichTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.cover_image;
      CoverImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.error;
      TextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      // The container is the root itself, so it is cast instead of looked up.
      // ViewBindings.findChildViewById searches only the root's descendants and would not return
      // the root.
      ScrollView scollContainer = (ScrollView) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_resource;
      TextView titleResource = ViewBindings.findChildViewById(rootView, id);
      if (titleResource == null) {
        break missingId;
      }

      // rootView is cast here for the root field and was cast above for scollContainer, so both
      // fields hold the same ScrollView.
      return new LinkPreviewPopupBinding((ScrollView) rootView, buttonOpen, content, coverImage,
          error, loadingIndicator, scollContainer, title, titleResource);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
