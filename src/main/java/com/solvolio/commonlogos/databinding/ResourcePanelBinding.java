/*
 * Binds the resource panel layout: a splitter, two divider views, side and bottom FrameLayout
 * containers, a progress bar, a display frame, and two included layouts wrapped in their own
 * bindings. The class offers bind but no inflate, so callers pass in a view that is already
 * inflated and rooted at a ConstraintLayout. bind checks the nine child ids in a fixed order and
 * stops at the first one not found, throwing a NullPointerException with that id's resource name.
 * When all nine are found, the private constructor stores them, so every field of a returned
 * instance is non-null.
 */
package com.solvolio.commonlogos.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.SplitterView;

public final class ResourcePanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SplitterView bottomPanelSplitter;

  /**
   * A nested binding over the included insights button layout rather than a view; its inner views
   * are reached through its own fields.
   */
  @NonNull
  public final LayoutInsightsButtonBinding buttonInsights;

  @NonNull
  public final View dividerBottomPanel;

  @NonNull
  public final View dividerSidePanel;

  @NonNull
  public final FrameLayout insightsPanelBottom;

  @NonNull
  public final FrameLayout insightsPanelSide;

  /**
   * Also a nested binding, wrapping the included inline search notification layout.
   */
  @NonNull
  public final InlineSearchNotificationBinding notification;

  @NonNull
  public final ProgressBar readWorkingProgress;

  @NonNull
  public final FrameLayout resourcePanelDisplay;

  /**
   * Private, so bind is the only way to create an instance, and it does so only after every
   * reference has been found.
   */
  private ResourcePanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull SplitterView bottomPanelSplitter,
      @NonNull LayoutInsightsButtonBinding buttonInsights,
      @NonNull View dividerBottomPanel, @NonNull View dividerSidePanel,
      @NonNull FrameLayout insightsPanelBottom, @NonNull FrameLayout insightsPanelSide,
      @NonNull InlineSearchNotificationBinding notification,
      @NonNull ProgressBar readWorkingProgress, @NonNull FrameLayout resourcePanelDisplay) {
    this.rootView = rootView;
    this.bottomPanelSplitter = bottomPanelSplitter;
    this.buttonInsights = buttonInsights;
    this.dividerBottomPanel = dividerBottomPanel;
    this.dividerSidePanel = dividerSidePanel;
    this.insightsPanelBottom = insightsPanelBottom;
    this.insightsPanelSide = insightsPanelSide;
    this.notification = notification;
    this.readWorkingProgress = readWorkingProgress;
    this.resourcePanelDisplay = resourcePanelDisplay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Callers must supply a view whose descendants carry all nine ids and whose root is a
   * ConstraintLayout.
   */
  @NonNull
  public static ResourcePanelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_panel_splitter;
      // The search covers rootView's descendants only, so the root view itself never satisfies a
      // lookup.
      SplitterView bottomPanelSplitter = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanelSplitter == null) {
        break missingId;
      }

      id = R.id.button_insights;
      View buttonInsights = ViewBindings.findChildViewById(rootView, id);
      if (buttonInsights == null) {
        break missingId;
      }
      // LayoutInsightsButtonBinding.bind does its own lookups inside the included subtree. A
      // failure there escapes from this call and does not reach the missing-id path below.
      LayoutInsightsButtonBinding binding_buttonInsights = LayoutInsightsButtonBinding.bind(buttonInsights);

      id = R.id.divider_bottom_panel;
      View dividerBottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottomPanel == null) {
        break missingId;
      }

      id = R.id.divider_side_panel;
      View dividerSidePanel = ViewBindings.findChildViewById(rootView, id);
      if (dividerSidePanel == null) {
        break missingId;
      }

      id = R.id.insights_panel_bottom;
      FrameLayout insightsPanelBottom = ViewBindings.findChildViewById(rootView, id);
      if (insightsPanelBottom == null) {
        break missingId;
      }

      id = R.id.insights_panel_side;
      FrameLayout insightsPanelSide = ViewBindings.findChildViewById(rootView, id);
      if (insightsPanelSide == null) {
        break missingId;
      }

      id = R.id.notification;
      View notification = ViewBindings.findChildViewById(rootView, id);
      if (notification == null) {
        break missingId;
      }
      // Same two-step pattern: the include's root is located by id, then wrapped, so an absent
      // outer id is reported by this method and an absent inner id by the nested bind.
      InlineSearchNotificationBinding binding_notification = InlineSearchNotificationBinding.bind(notification);

      id = R.id.read_working_progress;
      ProgressBar readWorkingProgress = ViewBindings.findChildViewById(rootView, id);
      if (readWorkingProgress == null) {
        break missingId;
      }

      id = R.id.resource_panel_display;
      FrameLayout resourcePanelDisplay = ViewBindings.findChildViewById(rootView, id);
      if (resourcePanelDisplay == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the supplied root is not a ConstraintLayout,
      // even though all of its children were found.
      return new ResourcePanelBinding((ConstraintLayout) rootView, bottomPanelSplitter,
          binding_buttonInsights, dividerBottomPanel, dividerSidePanel, insightsPanelBottom,
          insightsPanelSide, binding_notification, readWorkingProgress, resourcePanelDisplay);
    }
    // Reached only by break. For example, if divider_side_panel is absent, the splitter, the
    // insights button and divider_bottom_panel are found first, and the message names
    // divider_side_panel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
