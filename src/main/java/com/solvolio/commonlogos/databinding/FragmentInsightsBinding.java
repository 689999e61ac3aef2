/*
 * Binds the children of the fragment_insights layout to typed fields: a header container, a
 * toolbar button, a tab strip with its border, a divider, a list, a reference navigator, a title
 * and an upsell banner with its container. inflate builds the layout, optionally adds it to a
 * parent and passes the root to bind. bind looks up each required child by id and calls the
 * private constructor only after every lookup succeeds. A missing child stops binding with a
 * NullPointerException naming that resource, so either every field is set or no instance exists.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.solvolio.commonlogos.R;
import com.solvolio.resourcedisplay.referencenavigator.ReferenceNavigatorView;
import com.solvolio.store.upsell.UpsellBanner;

/**
 * All fields are final and set once in the constructor, so the binding keeps the views found at
 * bind time and never searches the hierarchy again.
 */
public final class FragmentInsightsBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the given view to ConstraintLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonToolbar;

  @NonNull
  public final ConstraintLayout containerHeader;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView insightsList;

  @NonNull
  public final TabLayout modeSwitcher;

  @NonNull
  public final View modeSwitcherBorder;

  @NonNull
  public final ReferenceNavigatorView referenceNavigator;

  @NonNull
  public final TextView title;

  @NonNull
  public final UpsellBanner upsellBanner;

  @NonNull
  public final FrameLayout upsellBannerContainer;

  private FragmentInsightsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonToolbar, @NonNull ConstraintLayout containerHeader,
      @NonNull View divider, @NonNull RecyclerView insightsList, @NonNull TabLayout modeSwitcher,
      @NonNull View modeSwitcherBorder, @NonNull ReferenceNavigatorView referenceNavigator,
      @NonNull TextView title, @NonNull UpsellBanner upsellBanner,
      @NonNull FrameLayout upsellBannerContainer) {
    this.rootView = rootView;
    this.buttonToolbar = buttonToolbar;
    this.containerHeader = containerHeader;
    this.divider = divider;
    this.insightsList = insightsList;
    this.modeSwitcher = modeSwitcher;
    this.modeSwitcherBorder = modeSwitcherBorder;
    this.referenceNavigator = referenceNavigator;
    this.title = title;
    this.upsellBanner = upsellBanner;
    this.upsellBannerContainer = upsellBannerContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInsightsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the parent supply layout parameters but leaves
    // the view detached. The inflater then returns the layout's own root rather than the parent,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_insights, parent, false);
    if (attachToParent) {
      // Callers passing attachToParent true must also pass a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInsightsBinding bind(@NonNull View rootView) {
    // id is updated before every lookup, so after a break it still names the first view not found
    // in the order below. For example, a layout lacking both divider and title reports divider.
    int id;
    missingId: {
      id = R.id.button_toolbar;
      ImageButton buttonToolbar = ViewBindings.findChildViewById(rootView, id);
      if (buttonToolbar == null) {
        break missingId;
      }

      id = R.id.container_header;
      ConstraintLayout containerHeader = ViewBindings.findChildViewById(rootView, id);
      if (containerHeader == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.insights_list;
      RecyclerView insightsList = ViewBindings.findChildViewById(rootView, id);
      if (insightsList == null) {
        break missingId;
      }

      id = R.id.mode_switcher;
      TabLayout modeSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (modeSwitcher == null) {
        break missingId;
      }

      id = R.id.mode_switcher_border;
      View modeSwitcherBorder = ViewBindings.findChildViewById(rootView, id);
      if (modeSwitcherBorder == null) {
        break missingId;
      }

      id = R.id.reference_navigator;
      ReferenceNavigatorView referenceNavigator = ViewBindings.findChildViewById(rootView, id);
      if (referenceNavigator == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.upsell_banner;
      UpsellBanner upsellBanner = ViewBindings.findChildViewById(rootView, id);
      if (upsellBanner == null) {
        break missingId;
      }

      id = R.id.upsell_banner_container;
      FrameLayout upsellBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (upsellBannerContainer == null) {
        break missingId;
      }

      // The root cast runs only after all ten lookups succeed; a root of another type fails here
      // with ClassCastException instead of the missing-view exception.
      return new FragmentInsightsBinding((ConstraintLayout) rootView, buttonToolbar,
          containerHeader, divider, insightsList, modeSwitcher, modeSwitcherBorder,
          referenceNavigator, title, upsellBanner, upsellBannerContainer);
    }
    // getResourceName turns the numeric id into its package:type/entry name, which is the text the
    // exception message shows.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
