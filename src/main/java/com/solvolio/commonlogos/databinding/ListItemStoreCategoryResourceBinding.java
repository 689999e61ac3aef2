/*
 * Binds a store product row inside a category: a thumbnail, a title, a price card, a buy control,
 * a checkmark, an external-link icon, a purchase progress bar and an included sale layout. bind
 * resolves each child under the ConstraintLayout root in a fixed order. For the included sale
 * layout, it wraps the found view in its own StoreProductSaleStackedBinding, so callers reach
 * those views through layoutSale. Any absent id stops the lookup and is reported by name. inflate
 * reaches bind after inflating the layout detached and optionally adding the root to the parent.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class ListItemStoreCategoryResourceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A plain View, so any view type with this id satisfies the lookup, and callers get only View
   * methods.
   */
  @NonNull
  public final View buttonBuy;

  @NonNull
  public final ImageView checkmark;

  @NonNull
  public final CardView containerPrice;

  @NonNull
  public final ImageView externalLink;

  @NonNull
  public final ImageView imageThumbnail;

  /**
   * A nested binding rather than a View; its root is the view found under R.id.layout_sale.
   */
  @NonNull
  public final StoreProductSaleStackedBinding layoutSale;

  @NonNull
  public final TextView price;

  @NonNull
  public final ProgressBar purchaseLoading;

  @NonNull
  public final TextView title;

  private ListItemStoreCategoryResourceBinding(@NonNull ConstraintLayout rootView,
      @NonNull View buttonBuy, @NonNull ImageView checkmark, @NonNull CardView containerPrice,
      @NonNull ImageView externalLink, @NonNull ImageView imageThumbnail,
      @NonNull StoreProductSaleStackedBinding layoutSale, @NonNull TextView price,
      @NonNull ProgressBar purchaseLoading, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonBuy = buttonBuy;
    this.checkmark = checkmark;
    this.containerPrice = containerPrice;
    this.externalLink = externalLink;
    this.imageThumbnail = imageThumbnail;
    this.layoutSale = layoutSale;
    this.price = price;
    this.purchaseLoading = purchaseLoading;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemStoreCategoryResourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach; addView below does it, so a null parent with
    // attachToParent true would fail there.
    View root = inflater.inflate(R.layout.list_item_store_category_resource, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemStoreCategoryResourceBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.button_buy;
      View buttonBuy = ViewBindings.findChildViewById(rootView, id);
      if (buttonBuy == null) {
        break missingId;
      }

      id = R.id.checkmark;
      ImageView checkmark = ViewBindings.findChildViewById(rootView, id);
      if (checkmark == null) {
        break missingId;
      }

      id = R.id.container_price;
      CardView containerPrice = ViewBindings.findChildViewById(rootView, id);
      if (containerPrice == null) {
        break missingId;
      }

      id = R.id.external_link;
      ImageView externalLink = ViewBindings.findChildViewById(rootView, id);
      if (externalLink == null) {
        break missingId;
      }

      id = R.id.image_thumbnail;
      ImageView imageThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imageThumbnail == null) {
        break missingId;
      }

      id = R.id.layout_sale;
      View layoutSale = ViewBindings.findChildViewById(rootView, id);
      if (layoutSale == null) {
        break missingId;
      }
      // The include is bound before price, purchase_loading and title are checked, so any
      // exception from StoreProductSaleStackedBinding.bind surfaces here, ahead of a missing later
      // id.
      StoreProductSaleStackedBinding binding_layoutSale = StoreProductSaleStackedBinding.bind(layoutSale);

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.purchase_loading;
      ProgressBar purchaseLoading = ViewBindings.findChildViewById(rootView, id);
      if (purchaseLoading == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even after all
      // nine children have been found.
      return new ListItemStoreCategoryResourceBinding((ConstraintLayout) rootView, buttonBuy,
          checkmark, containerPrice, externalLink, imageThumbnail, binding_layoutSale, price,
          purchaseLoading, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
