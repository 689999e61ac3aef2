/*
 * Gives typed access to the ten required parts of a promotion result row, including an included
 * sale layout that gets its own StoreProductSaleBinding. bind looks each part up by resource ID in
 * a fixed sequence and binds the sale include as soon as it is found. It builds the row binding
 * only when every lookup succeeds. The first missing view, at this level or inside the sale
 * include, ends the call with a NullPointerException naming its ID. inflate creates the row and
 * then relies on bind for these checks.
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

public final class ListItemPromotionResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView authors;

  /**
   * Typed as a plain View, so only View methods are available here; the layout decides what kind
   * of view button_buy actually is.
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
   * Nested binding for the sale include; reach the views inside it through this field's own
   * members.
   */
  @NonNull
  public final StoreProductSaleBinding layoutSale;

  @NonNull
  public final TextView price;

  @NonNull
  public final ProgressBar purchaseLoading;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, which has already checked that each argument is
   * non-null.
   */
  private ListItemPromotionResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView authors, @NonNull View buttonBuy, @NonNull ImageView checkmark,
      @NonNull CardView containerPrice, @NonNull ImageView externalLink,
      @NonNull ImageView imageThumbnail, @NonNull StoreProductSaleBinding layoutSale,
      @NonNull TextView price, @NonNull ProgressBar purchaseLoading, @NonNull TextView title) {
    this.rootView = rootView;
    this.authors = authors;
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
  public static ListItemPromotionResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_promotion_result, parent, false);
    if (attachToParent) {
      // The root is added to parent only after inflation, and bind below does not depend on
      // whether it was attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPromotionResultBinding bind(@NonNull View rootView) {
    // On leaving the block early, id holds the resource ID of the first missing view.
    int id;
    missingId: {
      id = R.id.authors;
      TextView authors = ViewBindings.findChildViewById(rootView, id);
      if (authors == null) {
        break missingId;
      }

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
      // Binding the include here, in the middle of the sequence, means a fault inside it is
      // reported before price, purchase_loading or title are ever searched.
      StoreProductSaleBinding binding_layoutSale = StoreProductSaleBinding.bind(layoutSale);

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

      return new ListItemPromotionResultBinding((ConstraintLayout) rootView, authors, buttonBuy,
          checkmark, containerPrice, externalLink, imageThumbnail, binding_layoutSale, price,
          purchaseLoading, title);
    }
    // Every break above leaves id set to the view that failed; for example, a missing
    // external_link gives a message ending in id/external_link.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
