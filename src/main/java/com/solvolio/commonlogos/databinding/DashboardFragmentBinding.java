/*
 * Gives typed access to the dashboard screen. It covers a toolbar with title and divider,
 * notification and store buttons, and the notification bell, badge, count and indicator views. It
 * also covers a WebView, two constraint Groups and a nested binding for an included loading
 * progress layout. bind resolves each child by id in a fixed order, wraps the included view in its
 * own LoadingProgressBarBinding, and builds the binding only after every lookup succeeds.
 * Otherwise it throws a NullPointerException naming the first missing id. inflate builds
 * R.layout.dashboard_fragment and defers to bind, and a one-argument overload inflates without a
 * parent.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class DashboardFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group bellGroup;

  @NonNull
  public final ConstraintLayout buttonNotification;

  @NonNull
  public final ConstraintLayout buttonStore;

  @NonNull
  public final Group groupNotificationCount;

  /**
   * Refers to the root layout itself, the same object as rootView, exposed as a public field.
   */
  @NonNull
  public final ConstraintLayout homepage;

  /**
   * A child binding built from the included view, giving typed access to the views inside that
   * included layout.
   */
  @NonNull
  public final LoadingProgressBarBinding loadingProgressInclude;

  @NonNull
  public final View notificationBadge;

  @NonNull
  public final TextView notificationBadgeText;

  @NonNull
  public final ImageView notificationBell;

  @NonNull
  public final TextView notificationCount;

  @NonNull
  public final View notificationIndicatorBackground;

  @NonNull
  public final View notificationIndicatorForeground;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View toolbarDivider;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final WebView webView;

  private DashboardFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Group bellGroup,
      @NonNull ConstraintLayout buttonNotification, @NonNull ConstraintLayout buttonStore,
      @NonNull Group groupNotificationCount, @NonNull ConstraintLayout homepage,
      @NonNull LoadingProgressBarBinding loadingProgressInclude, @NonNull View notificationBadge,
      @NonNull TextView notificationBadgeText, @NonNull ImageView notificationBell, @NonNull TextView notificationCount,
      @NonNull View notificationIndicatorBackground,
      @NonNull View notificationIndicatorForeground, @NonNull Toolbar toolbar,
      @NonNull View toolbarDivider, @NonNull TextView toolbarTitle, @NonNull WebView webView) {
    this.rootView = rootView;
    this.bellGroup = bellGroup;
    this.buttonNotification = buttonNotification;
    this.buttonStore = buttonStore;
    this.groupNotificationCount = groupNotificationCount;
    this.homepage = homepage;
    this.loadingProgressInclude = loadingProgressInclude;
    this.notificationBadge = notificationBadge;
    this.notificationBadgeText = notificationBadgeText;
    this.notificationBell = notificationBell;
    this.notificationCount = notificationCount;
    this.notificationIndicatorBackground = notificationIndicatorBackground;
    this.notificationIndicatorForeground = notificationIndicatorForeground;
    this.toolbar = toolbar;
    this.toolbarDivider = toolbarDivider;
    this.toolbarTitle = toolbarTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent with attachToParent false, so the root gets no parent-specific layout
    // params and stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The method attaches the view itself through addView when
    // asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.dashboard_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardFragmentBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so the exception below can report which child was absent.
    int id;
    missingId: {
      id = R.id.bell_group;
      // Lookups start with the Group helpers. Like every other child, they must exist under the
      // root, or the first absent one is the id reported.
      Group bellGroup = ViewBindings.findChildViewById(rootView, id);
      if (bellGroup == null) {
        break missingId;
      }

      id = R.id.button_notification;
      ConstraintLayout buttonNotification = ViewBindings.findChildViewById(rootView, id);
      if (buttonNotification == null) {
        break missingId;
      }

      id = R.id.button_store;
      ConstraintLayout buttonStore = ViewBindings.findChildViewById(rootView, id);
      if (buttonStore == null) {
        break missingId;
      }

      id = R.id.group_notification_count;
      Group groupNotificationCount = ViewBindings.findChildViewById(rootView, id);
      if (groupNotificationCount == null) {
        break missingId;
      }

      // homepage is taken from the root itself rather than looked up, so it has no null check. The
      // cast throws ClassCastException if the root is not a ConstraintLayout, before any later
      // lookup runs.
      ConstraintLayout homepage = (ConstraintLayout) rootView;

      id = R.id.loading_progress_include;
      // The included layout's root is found as a plain View and handed to
      // LoadingProgressBarBinding.bind. Any error inside that call propagates directly rather than
      // through this block's missing-id message.
      View loadingProgressInclude = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressInclude == null) {
        break missingId;
      }
      LoadingProgressBarBinding binding_loadingProgressInclude = LoadingProgressBarBinding.bind(loadingProgressInclude);

      id = R.id.notification_badge;
      View notificationBadge = ViewBindings.findChildViewById(rootView, id);
      if (notificationBadge == null) {
        break missingId;
      }

      id = R.id.notification_badge_text;
      TextView notificationBadgeText = ViewBindings.findChildViewById(rootView, id);
      if (notificationBadgeText == null) {
        break missingId;
      }

      id = R.id.notification_bell;
      ImageView notificationBell = ViewBindings.findChildViewById(rootView, id);
      if (notificationBell == null) {
        break missingId;
      }

      id = R.id.notification_count;
      TextView notificationCount = ViewBindings.findChildViewById(rootView, id);
      if (notificationCount == null) {
        break missingId;
      }

      id = R.id.notification_indicator_background;
      View notificationIndicatorBackground = ViewBindings.findChildViewById(rootView, id);
      if (notificationIndicatorBackground == null) {
        break missingId;
      }

      id = R.id.notification_indicator_foreground;
      View notificationIndicatorForeground = ViewBindings.findChildViewById(rootView, id);
      if (notificationIndicatorForeground == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_divider;
      View toolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDivider == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. rootView and homepage receive the same
      // root object.
      return new DashboardFragmentBinding((ConstraintLayout) rootView, bellGroup, buttonNotification,
          buttonStore, groupNotificationCount, homepage, binding_loadingProgressInclude,
          notificationBadge, notificationBadgeText, notificationBell, notificationCount, notificationIndicatorBackground,
          notificationIndicatorForeground, toolbar, toolbarDivider, toolbarTitle, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
