/*
 * Binds the subscription fragment layout under a ConstraintLayout root. It covers a buy button
 * with its background, a close button, two progress bars, a tab strip, a BottomSheetWebView and a
 * nested offline-display binding. bind resolves the views by id in field order and either returns
 * a complete binding or throws naming the first required view not found. Only bind is offered, so
 * the view tree must already exist when it is called.
 */
package com.solvolio.commonlogos.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.solvolio.commonlogos.R;
import com.solvolio.utility.view.web.BottomSheetWebView;

public final class FragmentSubscriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buyButton;

  @NonNull
  public final ConstraintLayout buyButtonBackground;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ProgressBar loadingIndicator;

  /**
   * A nested binding over the offline display view rather than the view itself.
   */
  @NonNull
  public final OfflineDisplayBinding offlineDisplay;

  @NonNull
  public final ProgressBar purchaseLoading;

  @NonNull
  public final TabLayout tabsTerms;

  @NonNull
  public final BottomSheetWebView webView;

  private FragmentSubscriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buyButton, @NonNull ConstraintLayout buyButtonBackground,
      @NonNull ImageView closeButton, @NonNull ProgressBar loadingIndicator,
      @NonNull OfflineDisplayBinding offlineDisplay, @NonNull ProgressBar purchaseLoading,
      @NonNull TabLayout tabsTerms, @NonNull BottomSheetWebView webView) {
    this.rootView = rootView;
    this.buyButton = buyButton;
    this.buyButtonBackground = buyButtonBackground;
    this.closeButton = closeButton;
    this.loadingIndicator = loadingIndicator;
    this.offlineDisplay = offlineDisplay;
    this.purchaseLoading = purchaseLoading;
    this.tabsTerms = tabsTerms;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block with id left on the missing view, skipping the
    // constructor and reaching the throw.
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

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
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
      // The raw offline display view is passed to OfflineDisplayBinding.bind and only the returned
      // binding is stored.
      OfflineDisplayBinding binding_offlineDisplay = OfflineDisplayBinding.bind(offlineDisplay);

      id = R.id.purchase_loading;
      ProgressBar purchaseLoading = ViewBindings.findChildViewById(rootView, id);
      if (purchaseLoading == null) {
        break missingId;
      }

      id = R.id.tabs_terms;
      TabLayout tabsTerms = ViewBindings.findChildViewById(rootView, id);
      if (tabsTerms == null) {
        break missingId;
      }

      id = R.id.web_view;
      // The generic lookup casts to BottomSheetWebView at this assignment, so a view of another
      // type under web_view throws ClassCastException instead of reaching the null check.
      BottomSheetWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentSubscriptionBinding((ConstraintLayout) rootView, buyButton,
          buyButtonBackground, closeButton, loadingIndicator, binding_offlineDisplay,
          purchaseLoading, tabsTerms, webView);
    }
    // getResourceName maps the failing id to a package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
