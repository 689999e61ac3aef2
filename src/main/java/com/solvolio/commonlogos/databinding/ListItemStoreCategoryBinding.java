/*
 * Binds a store category row: a ConstraintLayout that holds a title, a see-all label, a
 * right-arrow image and a nested RecyclerView for the category's items. inflate inflates the
 * layout without attaching it, adds it to the parent when asked, and then delegates to bind. bind
 * resolves the four children in a fixed order and throws with the name of the first id that is
 * missing.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class ListItemStoreCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A list nested inside the row; this class only exposes it and sets no adapter or layout manager
   * on it.
   */
  @NonNull
  public final RecyclerView categoryItems;

  @NonNull
  public final TextView categoryTitle;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final TextView seeAll;

  private ListItemStoreCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView categoryItems, @NonNull TextView categoryTitle,
      @NonNull ImageView rightArrow, @NonNull TextView seeAll) {
    this.rootView = rootView;
    this.categoryItems = categoryItems;
    this.categoryTitle = categoryTitle;
    this.rightArrow = rightArrow;
    this.seeAll = seeAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemStoreCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, but attaching happens only through addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_store_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemStoreCategoryBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // With all four children present, the block reaches the return. If right_arrow is missing, id
    // stays R.id.right_arrow and see_all is never checked.
    missingId: {
      id = R.id.category_items;
      RecyclerView categoryItems = ViewBindings.findChildViewById(rootView, id);
      if (categoryItems == null) {
        break missingId;
      }

      id = R.id.category_title;
      TextView categoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitle == null) {
        break missingId;
      }

      id = R.id.right_arrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.see_all;
      TextView seeAll = ViewBindings.findChildViewById(rootView, id);
      if (seeAll == null) {
        break missingId;
      }

      return new ListItemStoreCategoryBinding((ConstraintLayout) rootView, categoryItems,
          categoryTitle, rightArrow, seeAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
