/*
 * Holds typed references to the views of a product detail layout under a ConstraintLayout root,
 * including two nested bindings for included sub-layouts. bind looks up each child by ID in a
 * fixed order. For layout_sale and loading_shimmer it finds the included root as a plain View and
 * builds that sub-layout's own binding from it, storing the binding instead of the view. If any ID
 * is missing, bind stops at the first one and throws with that ID's name, and no instance is
 * built. getRoot returns the root view given to bind.
 */
package com.solvolio.commonlogos.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;
import com.solvolio.utility.view.ToolbarView;

public final class FragmentProductDetailBinding implements ViewBinding {
  /**
   * The root handed to bind; every other field is a descendant found under it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView authors;

  @NonNull
  public final ImageView checkmark;

  /**
   * The three CardView containers, containerOpen, containerPrice and containerSeeInside, are
   * distinct fields, each bound to its own ID, so the layout must give each card a separate ID.
   */
  @NonNull
  public final CardView containerOpen;

  @NonNull
  public final CardView containerPrice;

  @NonNull
  public final CardView containerSeeInside;

  /**
   * The NestedScrollView and the RecyclerView are looked up separately from the root by ID, so the
   * binding does not depend on how they are nested inside each other.
   */
  @NonNull
  public final NestedScrollView contentScroll;

  @NonNull
  public final RecyclerView contentSections;

  @NonNull
  public final TextView dynamicPricing;

  @NonNull
  public final ImageView externalLink;

  @NonNull
  public final ImageView imageThumbnail;

  /**
   * Not the included view itself but a binding built over it. The sale sub-layout's views are
   * reached as this object's fields, not through this class.
   */
  @NonNull
  public final StoreProductSaleBinding layoutSale;

  /**
   * Same pattern as layoutSale: a nested binding created from the view found under
   * loading_shimmer.
   */
  @NonNull
  public final StoreProductContentLoadingBinding loadingShimmer;

  @NonNull
  public final TextView notPurchasable;

  @NonNull
  public final TextView open;

  @NonNull
  public final TextView partialOwnership;

  @NonNull
  public final TextView price;

  /**
   * A nested ConstraintLayout, found by ID like the leaf views and bound as its own field.
   */
  @NonNull
  public final ConstraintLayout productInformation;

  @NonNull
  public final TextView publisher;

  @NonNull
  public final TextView purchaseForOffline;

  /**
   * A ConstraintLayout Group only references other views by ID so that their visibility can be set
   * together. It has no children of its own, but bind still requires it under the root.
   */
  @NonNull
  public final Group purchaseForOfflineGroup;

  @NonNull
  public final ProgressBar purchaseLoading;

  @NonNull
  public final ImageView search;

  @NonNull
  public final TextView seeInside;

  @NonNull
  public final TextView title;

  @NonNull
  public final ToolbarView toolbar;

  /**
   * Private, so instances come only from bind, which fills every parameter or throws first.
   */
  private FragmentProductDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView authors, @NonNull ImageView checkmark, @NonNull CardView containerOpen,
      @NonNull CardView containerPrice, @NonNull CardView containerSeeInside,
      @NonNull NestedScrollView contentScroll, @NonNull RecyclerView contentSections,
      @NonNull TextView dynamicPricing, @NonNull ImageView externalLink,
      @NonNull ImageView imageThumbnail, @NonNull StoreProductSaleBinding layoutSale,
      @NonNull StoreProductContentLoadingBinding loadingShimmer, @NonNull TextView notPurchasable,
      @NonNull TextView open, @NonNull TextView partialOwnership, @NonNull TextView price,
      @NonNull ConstraintLayout productInformation, @NonNull TextView publisher,
      @NonNull TextView purchaseForOffline, @NonNull Group purchaseForOfflineGroup,
      @NonNull ProgressBar purchaseLoading, @NonNull ImageView search,
      @NonNull TextView seeInside, @NonNull TextView title, @NonNull ToolbarView toolbar) {
    this.rootView = rootView;
    this.authors = authors;
    this.checkmark = checkmark;
    this.containerOpen = containerOpen;
    this.containerPrice = containerPrice;
    this.containerSeeInside = containerSeeInside;
    this.contentScroll = contentScroll;
    this.contentSections = contentSections;
    this.dynamicPricing = dynamicPricing;
    this.externalLink = externalLink;
    this.imageThumbnail = imageThumbnail;
    this.layoutSale = layoutSale;
    this.loadingShimmer = loadingShimmer;
    this.notPurchasable = notPurchasable;
    this.open = open;
    this.partialOwnership = partialOwnership;
    this.price = price;
    this.productInformation = productInformation;
    this.publisher = publisher;
    this.purchaseForOffline = purchaseForOffline;
    this.purchaseForOfflineGroup = purchaseForOfflineGroup;
    this.purchaseLoading = purchaseLoading;
    this.search = search;
    this.seeInside = seeInside;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup so that, when a break leaves this block, the code below
    // can report exactly which view was absent. For example, if price is missing, every view from
    // authors through partial_ownership has been found, both nested bindings have been built, id
    // equals R.id.price, and the lookups from product_information onward never run.
    missingId: {
      id = R.id.authors;
      TextView authors = ViewBindings.findChildViewById(rootView, id);
      if (authors == null) {
        break missingId;
      }

      id = R.id.checkmark;
      ImageView checkmark = ViewBindings.findChildViewById(rootView, id);
      if (checkmark == null) {
        break missingId;
      }

      id = R.id.container_open;
      CardView containerOpen = ViewBindings.findChildViewById(rootView, id);
      if (containerOpen == null) {
        break missingId;
      }

      id = R.id.container_price;
      CardView containerPrice = ViewBindings.findChildViewById(rootView, id);
      if (containerPrice == null) {
        break missingId;
      }

      id = R.id.container_see_inside;
      CardView containerSeeInside = ViewBindings.findChildViewById(rootView, id);
      if (containerSeeInside == null) {
        break missingId;
      }

      id = R.id.content_scroll;
      NestedScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
      if (contentScroll == null) {
        break missingId;
      }

      id = R.id.content_sections;
      RecyclerView contentSections = ViewBindings.findChildViewById(rootView, id);
      if (contentSections == null) {
        break missingId;
      }

      id = R.id.dynamic_pricing;
      TextView dynamicPricing = ViewBindings.findChildViewById(rootView, id);
      if (dynamicPricing == null) {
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
      // The included layout's root is fetched as a plain View because only its ID is needed here.
      // Its typed children are bound by StoreProductSaleBinding.bind on the next step.
      View layoutSale = ViewBindings.findChildViewById(rootView, id);
      if (layoutSale == null) {
        break missingId;
      }
      // Built before the remaining lookups, so if a later ID is missing this nested binding is
      // discarded together with the views already found.
      StoreProductSaleBinding binding_layoutSale = StoreProductSaleBinding.bind(layoutSale);

      id = R.id.loading_shimmer;
      // Same two-step handling as layout_sale: find the included root as a View, then wrap it in
      // its own binding.
      View loadingShimmer = ViewBindings.findChildViewById(rootView, id);
      if (loadingShimmer == null) {
        break missingId;
      }
      // Like binding_layoutSale, this object is kept only if every later lookup also succeeds.
      StoreProductContentLoadingBinding binding_loadingShimmer = StoreProductContentLoadingBinding.bind(loadingShimmer);

      id = R.id.not_purchasable;
      TextView notPurchasable = ViewBindings.findChildViewById(rootView, id);
      if (notPurchasable == null) {
        break missingId;
      }

      id = R.id.open;
      TextView open = ViewBindings.findChildViewById(rootView, id);
      if (open == null) {
        break missingId;
      }

      id = R.id.partial_ownership;
      TextView partialOwnership = ViewBindings.findChildViewById(rootView, id);
      if (partialOwnership == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.product_information;
      ConstraintLayout productInformation = ViewBindings.findChildViewById(rootView, id);
      if (productInformation == null) {
        break missingId;
      }

      id = R.id.publisher;
      TextView publisher = ViewBindings.findChildViewById(rootView, id);
      if (publisher == null) {
        break missingId;
      }

      id = R.id.purchase_for_offline;
      TextView purchaseForOffline = ViewBindings.findChildViewById(rootView, id);
      if (purchaseForOffline == null) {
        break missingId;
      }

      id = R.id.purchase_for_offline_group;
      // The Group is found by ID like any child view, so a missing Group aborts bind just as a
      // missing visible view does.
      Group purchaseForOfflineGroup = ViewBindings.findChildViewById(rootView, id);
      if (purchaseForOfflineGroup == null) {
        break missingId;
      }

      id = R.id.purchase_loading;
      ProgressBar purchaseLoading = ViewBindings.findChildViewById(rootView, id);
      if (purchaseLoading == null) {
        break missingId;
      }

      id = R.id.search;
      ImageView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.see_inside;
      TextView seeInside = ViewBindings.findChildViewById(rootView, id);
      if (seeInside == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Passes the nested binding objects, not the raw included views, into the layoutSale and
      // loadingShimmer fields. The cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new FragmentProductDetailBinding((ConstraintLayout) rootView, authors, checkmark,
          containerOpen, containerPrice, containerSeeInside, contentScroll, contentSections,
          dynamicPricing, externalLink, imageThumbnail, binding_layoutSale, binding_loadingShimmer,
          notPurchasable, open, partialOwnership, price, productInformation, publisher,
          purchaseForOffline, purchaseForOfflineGroup, purchaseLoading, search, seeInside, title,
          toolbar);
    }
    // Reached only by a break; id still holds the ID of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name, so a layout missing a required ID fails with a
    // readable name, not a bare integer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
