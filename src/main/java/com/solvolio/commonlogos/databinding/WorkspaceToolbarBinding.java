/*
 * Binds an AppBarLayout-rooted workspace toolbar to typed references for its divider,
 * CollapsibleToolbar and TabLayout. bind takes an already inflated root view, checks these three
 * children in order, and throws a NullPointerException naming the first one missing. On success,
 * appBarLayout and the root refer to the same view.
 */
package com.solvolio.commonlogos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.solvolio.commonlogos.R;
import com.solvolio.utility.view.CollapsibleToolbar;

public final class WorkspaceToolbarBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  /**
   * The root view itself, not a child lookup, so it needs no null check.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final CollapsibleToolbar toolbar;

  @NonNull
  public final TabLayout workspaceTabLayout;

  /**
   * Private, so instances come only from bind after every child was found.
   */
  private WorkspaceToolbarBinding(@NonNull AppBarLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull View divider,
      @NonNull CollapsibleToolbar toolbar, @NonNull TabLayout workspaceTabLayout) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.divider = divider;
    this.toolbar = toolbar;
    this.workspaceTabLayout = workspaceTabLayout;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkspaceToolbarBinding bind(@NonNull View rootView) {
    // id holds the last required view looked up and is reported when that view is missing.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not an AppBarLayout throws
      // ClassCastException before missing children are checked.
      AppBarLayout appBarLayout = (AppBarLayout) rootView;
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The order of checks decides which ID is reported when several views are missing: divider,
      // then toolbar, then tab layout.
      id = R.id.toolbar;
      CollapsibleToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.workspaceTabLayout;
      TabLayout workspaceTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (workspaceTabLayout == null) {
        break missingId;
      }

      return new WorkspaceToolbarBinding((AppBarLayout) rootView, appBarLayout, divider, toolbar,
          workspaceTabLayout);
    }
    // Reached only after a break, with id naming the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
