/*
 * Gives typed access to the tablet card layout homepage_card_bible_and_additional_resource_tablet,
 * which has the same set of views as the mobile binding: two CoverImageView covers with name
 * labels, a title, a subtitle and a lower background view. The single inflate method expands that
 * layout against an optional parent and passes its root to bind. bind finds the seven children by
 * ID one after another and builds the binding only if all are present; otherwise it throws
 * NullPointerException with the name of the first missing ID.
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

public final class HomepageCardBibleAndAdditionalResourceTabletBinding implements ViewBinding {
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

  /**
   * The constructor is private, so bind is the only way to create an instance, and every field is
   * known to be non-null.
   */
  private HomepageCardBibleAndAdditionalResourceTabletBinding(@NonNull CardView rootView,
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
  public static HomepageCardBibleAndAdditionalResourceTabletBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so that the card, not the parent, is returned and bound. The
    // parent is still passed so the card's layout params are resolved against it. Attaching
    // afterwards with addView requires a non-null parent.
    View root = inflater.inflate(R.layout.homepage_card_bible_and_additional_resource_tablet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomepageCardBibleAndAdditionalResourceTabletBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // On a failed lookup the break skips the return and lands on the throw, with id still holding
    // that lookup's ID. For example, it is R.id.name_bible if both covers and the background were
    // found but name_bible was not.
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

      return new HomepageCardBibleAndAdditionalResourceTabletBinding((CardView) rootView,
          coverImageAdditionalResource, coverImageBible, lowerSectionBackground, nameBible,
          nameResource, subtitle, title);
    }
    // getResourceName gives the full resource name of the failed ID for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
