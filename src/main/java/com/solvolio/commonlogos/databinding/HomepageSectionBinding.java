/*
 * Gives typed access to the parts of a homepage section: an add-card image, an expander toggle, a
 * RecyclerView of section cards and a kind label, all inside a HomepageSectionView root. There is
 * no inflate here, so bind is the only entry point and takes a view that has already been built.
 * It looks up the four children by id in order and returns them together, or throws for the first
 * one missing.
 */
package com.solvolio.commonlogos.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.homepage.view.HomepageSectionView;

public final class HomepageSectionBinding implements ViewBinding {
  @NonNull
  private final HomepageSectionView rootView;

  @NonNull
  public final ImageView addCardImage;

  @NonNull
  public final ToggleButton expanderToggle;

  @NonNull
  public final RecyclerView sectionCards;

  @NonNull
  public final TextView sectionKind;

  private HomepageSectionBinding(@NonNull HomepageSectionView rootView,
      @NonNull ImageView addCardImage, @NonNull ToggleButton expanderToggle,
      @NonNull RecyclerView sectionCards, @NonNull TextView sectionKind) {
    this.rootView = rootView;
    this.addCardImage = addCardImage;
    this.expanderToggle = expanderToggle;
    this.sectionCards = sectionCards;
    this.sectionKind = sectionKind;
  }

  @Override
  @NonNull
  public HomepageSectionView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomepageSectionBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Lookups run add_card_image, expander_toggle, section_cards, section_kind. A break skips the
    // return and leaves id on the failed lookup, so with only section_cards absent the message
    // names section_cards.
    missingId: {
      id = R.id.add_card_image;
      ImageView addCardImage = ViewBindings.findChildViewById(rootView, id);
      if (addCardImage == null) {
        break missingId;
      }

      id = R.id.expander_toggle;
      ToggleButton expanderToggle = ViewBindings.findChildViewById(rootView, id);
      if (expanderToggle == null) {
        break missingId;
      }

      id = R.id.section_cards;
      RecyclerView sectionCards = ViewBindings.findChildViewById(rootView, id);
      if (sectionCards == null) {
        break missingId;
      }

      id = R.id.section_kind;
      TextView sectionKind = ViewBindings.findChildViewById(rootView, id);
      if (sectionKind == null) {
        break missingId;
      }

      // The cast to HomepageSectionView throws ClassCastException if bind is given a root of any
      // other type, and it does so only after all four lookups have passed.
      return new HomepageSectionBinding((HomepageSectionView) rootView, addCardImage,
          expanderToggle, sectionCards, sectionKind);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
