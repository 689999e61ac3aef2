/*
 * Binds a ConstraintLayout root to two ImageViews and a TextView found by id. bind is the only
 * factory. It checks right_arrow, thumbnail_image and upsell_message in turn and throws naming the
 * first one absent. The private constructor stores all four references in final fields.
 */
package com.solvolio.commonlogos.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class UpsellInlineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * right_arrow is also an id in TranslationFragmentBinding. This lookup searches only beneath the
   * rootView passed to bind.
   */
  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final TextView upsellMessage;

  private UpsellInlineBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView rightArrow,
      @NonNull ImageView thumbnailImage, @NonNull TextView upsellMessage) {
    this.rootView = rootView;
    this.rightArrow = rightArrow;
    this.thumbnailImage = thumbnailImage;
    this.upsellMessage = upsellMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Nothing is inflated here; the caller supplies an existing view. A root that is not a
   * ConstraintLayout fails with ClassCastException, but only after all three children are found.
   */
  @NonNull
  public static UpsellInlineBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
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

      id = R.id.upsell_message;
      TextView upsellMessage = ViewBindings.findChildViewById(rootView, id);
      if (upsellMessage == null) {
        break missingId;
      }

      return new UpsellInlineBinding((ConstraintLayout) rootView, rightArrow, thumbnailImage,
          upsellMessage);
    }
    // For example, with upsell_message absent, the message ends in package:id/upsell_message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
