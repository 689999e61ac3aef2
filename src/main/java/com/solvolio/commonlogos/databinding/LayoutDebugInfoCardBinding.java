/*
 * Binds a layout whose root is a ConstraintLayout to typed references for twelve child views, one
 * of them a Material Components TabLayout. inflate builds the tree from
 * R.layout.layout_debug_info_card and then calls bind. bind looks up each child by ID in a fixed
 * order, throws a NullPointerException naming the first ID it cannot find, and otherwise passes
 * all references to the private constructor. getRoot returns the root that bind received, and
 * every field is final, so the references never change after binding.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.solvolio.commonlogos.R;
import com.solvolio.insights.ui.InsightsMaximizeButton;

public final class LayoutDebugInfoCardBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is the view passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView clipboardCopyMaximized;

  @NonNull
  public final TextView clipboardCopyMinimized;

  @NonNull
  public final ConstraintLayout containerHeader;

  @NonNull
  public final NestedScrollView debugInfoScrollView;

  @NonNull
  public final View divider;

  /**
   * Typed as TabLayout, so the view under R.id.format_switcher must be that class or the lookup
   * fails with ClassCastException.
   */
  @NonNull
  public final TabLayout formatSwitcher;

  @NonNull
  public final View formatSwitcherBorder;

  @NonNull
  public final TextView information;

  @NonNull
  public final InsightsMaximizeButton maximizeMinimize;

  @NonNull
  public final ImageButton pinInsights;

  @NonNull
  public final ConstraintLayout scrollContent;

  @NonNull
  public final TextView title;

  private LayoutDebugInfoCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView clipboardCopyMaximized, @NonNull TextView clipboardCopyMinimized,
      @NonNull ConstraintLayout containerHeader, @NonNull NestedScrollView debugInfoScrollView,
      @NonNull View divider, @NonNull TabLayout formatSwitcher,
      @NonNull View formatSwitcherBorder, @NonNull TextView information,
      @NonNull InsightsMaximizeButton maximizeMinimize, @NonNull ImageButton pinInsights,
      @NonNull ConstraintLayout scrollContent, @NonNull TextView title) {
    this.rootView = rootView;
    this.clipboardCopyMaximized = clipboardCopyMaximized;
    this.clipboardCopyMinimized = clipboardCopyMinimized;
    this.containerHeader = containerHeader;
    this.debugInfoScrollView = debugInfoScrollView;
    this.divider = divider;
    this.formatSwitcher = formatSwitcher;
    this.formatSwitcherBorder = formatSwitcherBorder;
    this.information = information;
    this.maximizeMinimize = maximizeMinimize;
    this.pinInsights = pinInsights;
    this.scrollContent = scrollContent;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * attachToRoot is false so the root takes layout params from parent without being attached, and
   * it is added by hand only when attachToParent is true. bind runs in both cases, so a missing
   * child throws after the root may already sit in parent.
   */
  @NonNull
  public static LayoutDebugInfoCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_debug_info_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches only rootView's children and their subtrees, so shared IDs such as R.id.title or
   * R.id.divider match only views under this root. Each typed assignment casts the found view, so
   * a wrong class throws ClassCastException. For example, if R.id.information is absent, the first
   * six lookups succeed, id holds R.id.information at the break, and that name appears in the
   * message.
   */
  @NonNull
  public static LayoutDebugInfoCardBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // A break skips the return and leaves id on the failed ID, so control reaches the throw only
    // after a null lookup.
    missingId: {
      id = R.id.clipboard_copy_maximized;
      TextView clipboardCopyMaximized = ViewBindings.findChildViewById(rootView, id);
      if (clipboardCopyMaximized == null) {
        break missingId;
      }

      id = R.id.clipboard_copy_minimized;
      TextView clipboardCopyMinimized = ViewBindings.findChildViewById(rootView, id);
      if (clipboardCopyMinimized == null) {
        break missingId;
      }

      id = R.id.container_header;
      ConstraintLayout containerHeader = ViewBindings.findChildViewById(rootView, id);
      if (containerHeader == null) {
        break missingId;
      }

      id = R.id.debug_info_scroll_view;
      NestedScrollView debugInfoScrollView = ViewBindings.findChildViewById(rootView, id);
      if (debugInfoScrollView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.format_switcher;
      TabLayout formatSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (formatSwitcher == null) {
        break missingId;
      }

      id = R.id.format_switcher_border;
      View formatSwitcherBorder = ViewBindings.findChildViewById(rootView, id);
      if (formatSwitcherBorder == null) {
        break missingId;
      }

      id = R.id.information;
      TextView information = ViewBindings.findChildViewById(rootView, id);
      if (information == null) {
        break missingId;
      }

      id = R.id.maximize_minimize;
      InsightsMaximizeButton maximizeMinimize = ViewBindings.findChildViewById(rootView, id);
      if (maximizeMinimize == null) {
        break missingId;
      }

      id = R.id.pin_insights;
      ImageButton pinInsights = ViewBindings.findChildViewById(rootView, id);
      if (pinInsights == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      ConstraintLayout scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast runs only after all twelve lookups succeed; a root of another class fails here
      // with ClassCastException.
      return new LayoutDebugInfoCardBinding((ConstraintLayout) rootView, clipboardCopyMaximized,
          clipboardCopyMinimized, containerHeader, debugInfoScrollView, divider, formatSwitcher,
          formatSwitcherBorder, information, maximizeMinimize, pinInsights, scrollContent, title);
    }
    // getResourceName converts the numeric ID to its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
