/*
 * Gives typed access to a set of price views under a ConstraintLayout root, which is also exposed
 * as saleContainer. bind finds each child by id, stops at the first one absent and throws with its
 * resource name. The root is passed to the constructor twice.
 */
package com.solvolio.commonlogos.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class StoreProductSaleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group: setting its visibility shows or hides all the views it references at
   * once.
   */
  @NonNull
  public final Group groupOriginalPrice;

  @NonNull
  public final TextView originalPrice;

  @NonNull
  public final View priceStrikethrough;

  @NonNull
  public final ConstraintLayout saleContainer;

  @NonNull
  public final TextView salePercent;

  private StoreProductSaleBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupOriginalPrice, @NonNull TextView originalPrice,
      @NonNull View priceStrikethrough, @NonNull ConstraintLayout saleContainer,
      @NonNull TextView salePercent) {
    this.rootView = rootView;
    this.groupOriginalPrice = groupOriginalPrice;
    this.originalPrice = originalPrice;
    this.priceStrikethrough = priceStrikethrough;
    this.saleContainer = saleContainer;
    this.salePercent = salePercent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreProductSaleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.group_original_price;
      Group groupOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (groupOriginalPrice == null) {
        break missingId;
      }

      id = R.id.original_price;
      TextView originalPrice = ViewBindings.findChildViewById(rootView, id);
      if (originalPrice == null) {
        break missingId;
      }

      id = R.id.price_strikethrough;
      View priceStrikethrough = ViewBindings.findChildViewById(rootView, id);
      if (priceStrikethrough == null) {
        break missingId;
      }

      // saleContainer is the root, so it is cast rather than searched. The cast sits between
      // lookups, so a missing group_original_price, original_price or price_strikethrough is
      // reported before a wrong root type. A missing sale_percent is only detected after the cast
      // has succeeded.
      ConstraintLayout saleContainer = (ConstraintLayout) rootView;

      id = R.id.sale_percent;
      TextView salePercent = ViewBindings.findChildViewById(rootView, id);
      if (salePercent == null) {
        break missingId;
      }

      // rootView and saleContainer receive the same object, so getRoot and saleContainer are
      // interchangeable.
      return new StoreProductSaleBinding((ConstraintLayout) rootView, groupOriginalPrice,
          originalPrice, priceStrikethrough, saleContainer, salePercent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
