/*
 * Binds the store promotion layout: a cover image, title, description, a see-all button, a product
 * list and a toolbar beneath a ConstraintLayout root. bind resolves these six children by id in a
 * fixed order. It returns a binding with every field set, or throws naming the first id that could
 * not be found. Only bind is offered, so the view tree must already be built before binding.
 */
package com.solvolio.commonlogos.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;
import com.solvolio.utility.view.ToolbarView;

public final class FragmentStorePromotionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonSeeAll;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView description;

  @NonNull
  public final RecyclerView listProducts;

  @NonNull
  public final TextView title;

  @NonNull
  public final ToolbarView toolbar;

  private FragmentStorePromotionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonSeeAll, @NonNull ImageView coverImage,
      @NonNull TextView description, @NonNull RecyclerView listProducts, @NonNull TextView title,
      @NonNull ToolbarView toolbar) {
    this.rootView = rootView;
    this.buttonSeeAll = buttonSeeAll;
    this.coverImage = coverImage;
    this.description = description;
    this.listProducts = listProducts;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStorePromotionBinding bind(@NonNull View rootView) {
    // Records which lookup is running so the throw below can name it.
    int id;
    // Lookup order decides which id is reported: with both cover_image and toolbar absent, the
    // error names cover_image because it is checked first.
    missingId: {
      id = R.id.button_see_all;
      TextView buttonSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (buttonSeeAll == null) {
        break missingId;
      }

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

      id = R.id.list_products;
      RecyclerView listProducts = ViewBindings.findChildViewById(rootView, id);
      if (listProducts == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // If the view under this id is not a ToolbarView, the generic lookup's cast fails with a
      // ClassCastException at this assignment rather than returning null.
      ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast assumes the bound view is a ConstraintLayout.
      return new FragmentStorePromotionBinding((ConstraintLayout) rootView, buttonSeeAll,
          coverImage, description, listProducts, title, toolbar);
    }
    // Only the single id where lookup stopped is named, even if later views were also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
