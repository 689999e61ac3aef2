/*
 * Binds the homepage_card_devotional_mobile layout, a CardView holding a CoverImageView cover and
 * a title TextView. inflate expands the layout and hands its root to bind, which checks both
 * children before constructing the binding.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.CoverImageView;
import com.solvolio.commonlogos.R;

public final class HomepageCardDevotionalMobileBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CoverImageView coverImage;

  @NonNull
  public final TextView title;

  private HomepageCardDevotionalMobileBinding(@NonNull CardView rootView,
      @NonNull CoverImageView coverImage, @NonNull TextView title) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomepageCardDevotionalMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so it returns the card itself; when attachToParent is true, the card
    // is added to parent afterwards.
    View root = inflater.inflate(R.layout.homepage_card_devotional_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomepageCardDevotionalMobileBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // cover_image is checked before title, so if both are absent the message names cover_image.
    missingId: {
      id = R.id.cover_image;
      CoverImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast to CardView comes last, after both children have been found.
      return new HomepageCardDevotionalMobileBinding((CardView) rootView, coverImage, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
