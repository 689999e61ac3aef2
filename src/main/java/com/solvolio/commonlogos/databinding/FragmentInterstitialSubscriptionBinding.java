/*
 * Holds typed references to the views of a subscription screen under a ConstraintLayout. Callers
 * inflate the layout themselves and pass its root to bind. bind looks up fourteen required views
 * in a fixed order and throws with the first absent id; it also looks up two optional views that
 * may be null. The offline display is wrapped in its own OfflineDisplayBinding rather than stored
 * as a view.
 */
package com.solvolio.commonlogos.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class FragmentInterstitialSubscriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buyButton;

  @NonNull
  public final ConstraintLayout buyButtonBackground;

  /**
   * Null when no view with this id sits under the root, so callers must check it before use;
   * tabletBarrier follows the same rule.
   */
  @Nullable
  public final ImageView callOutImage;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView headline;

  @NonNull
  public final TextView includedExample;

  @NonNull
  public final TextView includedResourceList;

  @NonNull
  public final TextView includedTitle;

  /**
   * A ConstraintLayout Group holds no children of its own; it references other views by id so that
   * their visibility can be changed together.
   */
  @NonNull
  public final Group loadingGroup;

  @NonNull
  public final ProgressBar loadingIndicator;

  /**
   * A nested binding built from the root of the included offline view, not the view itself.
   */
  @NonNull
  public final OfflineDisplayBinding offlineDisplay;

  @NonNull
  public final ConstraintLayout productInformation;

  @NonNull
  public final ProgressBar purchaseLoading;

  @NonNull
  public final TextView subheading;

  /**
   * Typed as plain View, so any view class may carry this id.
   */
  @Nullable
  public final View tabletBarrier;

  /**
   * Private and unchecked; only bind calls it, and it passes null for the optional views when they
   * are absent.
   */
  private FragmentInterstitialSubscriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buyButton, @NonNull ConstraintLayout buyButtonBackground,
      @Nullable ImageView callOutImage, @NonNull ImageView closeButton,
      @NonNull TextView description, @NonNull TextView headline, @NonNull TextView includedExample,
      @NonNull TextView includedResourceList, @NonNull TextView includedTitle,
      @NonNull Group loadingGroup, @NonNull ProgressBar loadingIndicator,
      @NonNull OfflineDisplayBinding offlineDisplay,
      @NonNull ConstraintLayout productInformation, @NonNull ProgressBar purchaseLoading,
      @NonNull TextView subheading, @Nullable View tabletBarrier) {
    this.rootView = rootView;
    this.buyButton = buyButton;
    this.buyButtonBackground = buyButtonBackground;
    this.callOutImage = callOutImage;
    this.closeButton = closeButton;
    this.description = description;
    this.headline = headline;
    this.includedExample = includedExample;
    this.includedResourceList = includedResourceList;
    this.includedTitle = includedTitle;
    this.loadingGroup = loadingGroup;
    this.loadingIndicator = loadingIndicator;
    this.offlineDisplay = offlineDisplay;
    this.productInformation = productInformation;
    this.purchaseLoading = purchaseLoading;
    this.subheading = subheading;
    this.tabletBarrier = tabletBarrier;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInterstitialSubscriptionBinding bind(@NonNull View rootView) {
    // Each required lookup records its id so the first missing view can be reported;
    // the call-out image and tablet barrier are optional.
    int id;
    // Each failed required lookup breaks out of this labeled block to the error report below,
    // skipping the constructor.
    missingId: {
      id = R.id.buy_button;
      TextView buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.buy_button_background;
      ConstraintLayout buyButtonBackground = ViewBindings.findChildViewById(rootView, id);
      if (buyButtonBackground == null) {
        break missingId;
      }

      // Optional lookup: it leaves id untouched and never breaks out, so an absent call-out image
      // neither stops binding nor changes which id is reported.
      ImageView callOutImage = ViewBindings.findChildViewById(rootView, R.id.call_out_image);

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.headline;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.included_example;
      TextView includedExample = ViewBindings.findChildViewById(rootView, id);
      if (includedExample == null) {
        break missingId;
      }

      id = R.id.included_resource_list;
      TextView includedResourceList = ViewBindings.findChildViewById(rootView, id);
      if (includedResourceList == null) {
        break missingId;
      }

      id = R.id.included_title;
      TextView includedTitle = ViewBindings.findChildViewById(rootView, id);
      if (includedTitle == null) {
        break missingId;
      }

      id = R.id.loading_group;
      Group loadingGroup = ViewBindings.findChildViewById(rootView, id);
      if (loadingGroup == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.offline_display;
      View offlineDisplay = ViewBindings.findChildViewById(rootView, id);
      if (offlineDisplay == null) {
        break missingId;
      }
      // OfflineDisplayBinding.bind runs only after the included view has been found; anything it
      // throws passes straight out, outside the missing-id report.
      OfflineDisplayBinding binding_offlineDisplay = OfflineDisplayBinding.bind(offlineDisplay);

      id = R.id.product_information;
      ConstraintLayout productInformation = ViewBindings.findChildViewById(rootView, id);
      if (productInformation == null) {
        break missingId;
      }

      id = R.id.purchase_loading;
      ProgressBar purchaseLoading = ViewBindings.findChildViewById(rootView, id);
      if (purchaseLoading == null) {
        break missingId;
      }

      id = R.id.subheading;
      TextView subheading = ViewBindings.findChildViewById(rootView, id);
      if (subheading == null) {
        break missingId;
      }

      // The last lookup is optional, so once subheading is found nothing else can trigger the
      // missing-view report.
      View tabletBarrier = ViewBindings.findChildViewById(rootView, R.id.tablet_barrier);

      // The cast assumes that the root is a ConstraintLayout; buyButtonBackground and
      // productInformation are further ConstraintLayouts found below it.
      return new FragmentInterstitialSubscriptionBinding((ConstraintLayout) rootView, buyButton,
          buyButtonBackground, callOutImage, closeButton, description, headline, includedExample,
          includedResourceList, includedTitle, loadingGroup, loadingIndicator, binding_offlineDisplay,
          productInformation, purchaseLoading, subheading, tabletBarrier);
    }
    // id names the failed required lookup; for example, a tree with a buy button but no background
    // reports R.id.buy_button_background by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps callers from receiving a binding whose required
    // fields are null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
