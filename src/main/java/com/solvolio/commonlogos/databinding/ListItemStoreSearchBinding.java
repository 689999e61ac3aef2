/*
 * Gives typed access to every view in the store search row layout. inflate builds
 * R.layout.list_item_store_search and passes its root to bind. bind looks up twelve child ids in a
 * fixed order and either returns an instance with every field set or throws an exception naming
 * the first id it could not find. The sale area gets its own StoreProductSaleBinding, reached
 * through layoutSale. Every field is final and set once by the private constructor, so instances
 * come only from bind.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class ListItemStoreSearchBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to ConstraintLayout. It stays private and is exposed only
   * through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView authors;

  @NonNull
  public final Barrier barrierEnd;

  /**
   * Looked up as a plain View, so callers must cast it before using any widget-specific method.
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
  public final Guideline guidelinePrice;

  @NonNull
  public final ImageView imageThumbnail;

  /**
   * A nested binding over the layout_sale view rather than the view itself, so the sale widgets
   * are reached as layoutSale's own fields.
   */
  @NonNull
  public final StoreProductSaleBinding layoutSale;

  @NonNull
  public final TextView price;

  @NonNull
  public final ProgressBar purchaseLoading;

  @NonNull
  public final TextView title;

  private ListItemStoreSearchBinding(@NonNull ConstraintLayout rootView, @NonNull TextView authors,
      @NonNull Barrier barrierEnd, @NonNull View buttonBuy, @NonNull ImageView checkmark,
      @NonNull CardView containerPrice, @NonNull ImageView externalLink,
      @NonNull Guideline guidelinePrice, @NonNull ImageView imageThumbnail,
      @NonNull StoreProductSaleBinding layoutSale, @NonNull TextView price,
      @NonNull ProgressBar purchaseLoading, @NonNull TextView title) {
    this.rootView = rootView;
    this.authors = authors;
    this.barrierEnd = barrierEnd;
    this.buttonBuy = buttonBuy;
    this.checkmark = checkmark;
    this.containerPrice = containerPrice;
    this.externalLink = externalLink;
    this.guidelinePrice = guidelinePrice;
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

  /**
   * The layout is inflated with attachToRoot false, so a non-null parent only supplies layout
   * parameters; the view is then added here when attachToParent is true. In that case parent must
   * not be null, or addView throws NullPointerException. The view is added before bind runs, so a
   * missing-id failure still leaves it attached to parent.
   */
  @NonNull
  public static ListItemStoreSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_store_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout whose descendants carry all twelve ids below. The cast to
   * ConstraintLayout happens only after every lookup succeeds, so a root of the wrong type
   * surfaces as ClassCastException rather than as the missing-view error.
   */
  @NonNull
  public static ListItemStoreSearchBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.authors;
      TextView authors = ViewBindings.findChildViewById(rootView, id);
      if (authors == null) {
        break missingId;
      }

      id = R.id.barrier_end;
      Barrier barrierEnd = ViewBindings.findChildViewById(rootView, id);
      if (barrierEnd == null) {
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

      id = R.id.guideline_price;
      Guideline guidelinePrice = ViewBindings.findChildViewById(rootView, id);
      if (guidelinePrice == null) {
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
      // The nested binding is built as soon as its container is found. If that call throws, price,
      // purchase_loading and title are never checked.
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

      return new ListItemStoreSearchBinding((ConstraintLayout) rootView, authors, barrierEnd,
          buttonBuy, checkmark, containerPrice, externalLink, guidelinePrice, imageThumbnail,
          binding_layoutSale, price, purchaseLoading, title);
    }
    // Reached only through a break, with id still holding the failed lookup. getResourceName turns
    // the number into the resource's full name, so a missing price view is reported by a message
    // ending in id/price rather than by its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
