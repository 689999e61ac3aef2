/*
 * Binds the store marketing layout under a ConstraintLayout root. It covers an action button with
 * its background and loading spinner, headline and text blocks, two groups, a loading indicator, a
 * nested offline-display binding and a product area. inflate builds the layout and hands it to
 * bind, which looks up each view by id in field order. bind returns a complete binding or throws
 * with the name of the first required view not found. callOutImage and tabletBarrier are optional:
 * their lookups never stop binding and their fields may hold null, so code using them must check
 * first.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class FragmentStoreMarketingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionButton;

  @NonNull
  public final ConstraintLayout actionButtonBackground;

  @NonNull
  public final ProgressBar actionButtonLoading;

  /**
   * Null when the bound layout has no call_out_image view; check before use.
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
  public final Group includedGroup;

  @NonNull
  public final TextView includedResourceList;

  @NonNull
  public final TextView includedTitle;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final Group messagingGroup;

  /**
   * A nested binding over the offline display view, not the view itself.
   */
  @NonNull
  public final OfflineDisplayBinding offlineDisplay;

  @NonNull
  public final ConstraintLayout productInformation;

  @NonNull
  public final TextView subheading;

  /**
   * Typed only as View, and null when the layout has no tablet_barrier view.
   */
  @Nullable
  public final View tabletBarrier;

  private FragmentStoreMarketingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionButton, @NonNull ConstraintLayout actionButtonBackground,
      @NonNull ProgressBar actionButtonLoading, @Nullable ImageView callOutImage,
      @NonNull ImageView closeButton, @NonNull TextView description, @NonNull TextView headline,
      @NonNull TextView includedExample, @NonNull Group includedGroup,
      @NonNull TextView includedResourceList, @NonNull TextView includedTitle,
      @NonNull ProgressBar loadingIndicator, @NonNull Group messagingGroup,
      @NonNull OfflineDisplayBinding offlineDisplay,
      @NonNull ConstraintLayout productInformation, @NonNull TextView subheading,
      @Nullable View tabletBarrier) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.actionButtonBackground = actionButtonBackground;
    this.actionButtonLoading = actionButtonLoading;
    this.callOutImage = callOutImage;
    this.closeButton = closeButton;
    this.description = description;
    this.headline = headline;
    this.includedExample = includedExample;
    this.includedGroup = includedGroup;
    this.includedResourceList = includedResourceList;
    this.includedTitle = includedTitle;
    this.loadingIndicator = loadingIndicator;
    this.messagingGroup = messagingGroup;
    this.offlineDisplay = offlineDisplay;
    this.productInformation = productInformation;
    this.subheading = subheading;
    this.tabletBarrier = tabletBarrier;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoreMarketingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so layout parameters come from parent, then attaches by hand if
    // asked; bind sees the view after any attach.
    View root = inflater.inflate(R.layout.fragment_store_marketing, parent, false);
    // Passing true calls addView on parent, so a parent must be given in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoreMarketingBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; a break leaves it on the id that failed.
    int id;
    // Every required lookup that returns null breaks out of this block to the throw after it, so
    // the constructor runs only when all required views exist.
    missingId: {
      id = R.id.action_button;
      TextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.action_button_background;
      ConstraintLayout actionButtonBackground = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonBackground == null) {
        break missingId;
      }

      id = R.id.action_button_loading;
      ProgressBar actionButtonLoading = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonLoading == null) {
        break missingId;
      }

      // Optional view, may be null.
      ImageView callOutImage = ViewBindings.findChildViewById(rootView, R.id.call_out_image);

      // The optional call_out_image lookup above does not touch id, so that view can never be the
      // one named in the error.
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

      id = R.id.included_group;
      Group includedGroup = ViewBindings.findChildViewById(rootView, id);
      if (includedGroup == null) {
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

      id = R.id.loading_indicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.messaging_group;
      Group messagingGroup = ViewBindings.findChildViewById(rootView, id);
      if (messagingGroup == null) {
        break missingId;
      }

      id = R.id.offline_display;
      View offlineDisplay = ViewBindings.findChildViewById(rootView, id);
      if (offlineDisplay == null) {
        break missingId;
      }
      // The offline display view is found first and then passed to OfflineDisplayBinding.bind;
      // only the nested binding is kept.
      OfflineDisplayBinding binding_offlineDisplay = OfflineDisplayBinding.bind(offlineDisplay);

      id = R.id.product_information;
      ConstraintLayout productInformation = ViewBindings.findChildViewById(rootView, id);
      if (productInformation == null) {
        break missingId;
      }

      id = R.id.subheading;
      TextView subheading = ViewBindings.findChildViewById(rootView, id);
      if (subheading == null) {
        break missingId;
      }

      // Optional view, may be null.
      View tabletBarrier = ViewBindings.findChildViewById(rootView, R.id.tablet_barrier);

      // The optional tablet_barrier lookup just above does not break on null, so a missing barrier
      // passes into the constructor as null instead of throwing.
      return new FragmentStoreMarketingBinding((ConstraintLayout) rootView, actionButton,
          actionButtonBackground, actionButtonLoading, callOutImage, closeButton, description,
          headline, includedExample, includedGroup, includedResourceList, includedTitle,
          loadingIndicator, messagingGroup, binding_offlineDisplay, productInformation, subheading,
          tabletBarrier);
    }
    // getResourceName formats the failing id as package:id/entry; for example, a missing headline
    // is reported by its headline entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
