/*
 * Binds the homepage_card_bible_and_additional_resource_mobile card layout, with fields for two
 * CoverImageView covers, their name labels, a title, a subtitle and a lower background view. Only
 * a three-argument inflate exists, so callers must choose a parent and whether to attach; it
 * inflates the layout and sends the root through bind. bind resolves the seven children in
 * declaration order and builds the binding only when none is missing. The root is not exposed as a
 * separate public field, and it is cast to CardView only when the constructor is called.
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

public final class HomepageCardBibleAndAdditionalResourceMobileBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the same view that was passed to bind.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CoverImageView coverImageAdditionalResource;

  @NonNull
  public final CoverImageView coverImageBible;

  @NonNull
  public final View lowerSectionBackground;

  @NonNull
  public final TextView nameBible;

  @NonNull
  public final TextView nameResource;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private HomepageCardBibleAndAdditionalResourceMobileBinding(@NonNull CardView rootView,
      @NonNull CoverImageView coverImageAdditionalResource,
      @NonNull CoverImageView coverImageBible, @NonNull View lowerSectionBackground,
      @NonNull TextView nameBible, @NonNull TextView nameResource, @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.coverImageAdditionalResource = coverImageAdditionalResource;
    this.coverImageBible = coverImageBible;
    this.lowerSectionBackground = lowerSectionBackground;
    this.nameBible = nameBible;
    this.nameResource = nameResource;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomepageCardBibleAndAdditionalResourceMobileBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied through addView rather than by the inflater. That way the value
    // returned here is the card itself and can be cast to CardView in bind. With true, parent must
    // not be null.
    View root = inflater.inflate(R.layout.homepage_card_bible_and_additional_resource_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomepageCardBibleAndAdditionalResourceMobileBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Each lookup assigns id before searching, so a break leaves id on the first absent view. If
    // cover_image_bible is missing, for example, the exception names cover_image_bible even when
    // later views are also absent, because those are never searched.
    missingId: {
      id = R.id.cover_image_additional_resource;
      CoverImageView coverImageAdditionalResource = ViewBindings.findChildViewById(rootView, id);
      if (coverImageAdditionalResource == null) {
        break missingId;
      }

      id = R.id.cover_image_bible;
      CoverImageView coverImageBible = ViewBindings.findChildViewById(rootView, id);
      if (coverImageBible == null) {
        break missingId;
      }

      id = R.id.lower_section_background;
      View lowerSectionBackground = ViewBindings.findChildViewById(rootView, id);
      if (lowerSectionBackground == null) {
        break missingId;
      }

      id = R.id.name_bible;
      TextView nameBible = ViewBindings.findChildViewById(rootView, id);
      if (nameBible == null) {
        break missingId;
      }

      id = R.id.name_resource;
      TextView nameResource = ViewBindings.findChildViewById(rootView, id);
      if (nameResource == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The CardView cast happens only here, after every child is found. A root of another type
      // therefore fails with ClassCastException rather than with the missing-ID message.
      return new HomepageCardBibleAndAdditionalResourceMobileBinding((CardView) rootView,
          coverImageAdditionalResource, coverImageBible, lowerSectionBackground, nameBible,
          nameResource, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
