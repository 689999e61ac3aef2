/*
 * Binds the tablet devotional card layout, homepage_card_devotional_tablet: a CardView root with a
 * CoverImageView cover and a title TextView. The layout is inflated by inflate and verified by
 * bind. bind also accepts a view inflated elsewhere, provided it has both child IDs and is a
 * CardView.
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

public final class HomepageCardDevotionalTabletBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CoverImageView coverImage;

  @NonNull
  public final TextView title;

  private HomepageCardDevotionalTabletBinding(@NonNull CardView rootView,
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
  public static HomepageCardDevotionalTabletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the card rather than the parent because attach is false here. Attachment, when asked
    // for, is a separate addView call on a non-null parent.
    View root = inflater.inflate(R.layout.homepage_card_devotional_tablet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomepageCardDevotionalTabletBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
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

      return new HomepageCardDevotionalTabletBinding((CardView) rootView, coverImage, title);
    }
    // Only the break paths reach here, leaving id as R.id.cover_image or R.id.title depending on
    // which lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
