/*
 * Binds a store promotion row: a ConstraintLayout root with a cover image, a title and a
 * description, plus two further TextViews named as spacers. bind resolves the five children in
 * alphabetical order, stopping at and reporting the first missing one. inflate reaches bind after
 * inflating the layout detached and optionally attaching it to the parent.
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

public final class ListItemStorePromotionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView description;

  /**
   * Typed as TextView, so a layout that puts a non-text view under this id fails the assignment in
   * bind.
   */
  @NonNull
  public final TextView spacerDescription;

  @NonNull
  public final TextView spacerTitle;

  @NonNull
  public final TextView title;

  private ListItemStorePromotionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView coverImage, @NonNull TextView description,
      @NonNull TextView spacerDescription, @NonNull TextView spacerTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.description = description;
    this.spacerDescription = spacerDescription;
    this.spacerTitle = spacerTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemStorePromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; the addView below does it and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_store_promotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemStorePromotionBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.cover_image;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The spacer views are as required as the visible ones: a missing spacer_description also
      // aborts the bind and is named in the exception.
      id = R.id.spacer_description;
      TextView spacerDescription = ViewBindings.findChildViewById(rootView, id);
      if (spacerDescription == null) {
        break missingId;
      }

      id = R.id.spacer_title;
      TextView spacerTitle = ViewBindings.findChildViewById(rootView, id);
      if (spacerTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ListItemStorePromotionBinding((ConstraintLayout) rootView, coverImage, description,
          spacerDescription, spacerTitle, title);
    }
    // The message carries the full resource name; an id unknown to these resources makes
    // getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
