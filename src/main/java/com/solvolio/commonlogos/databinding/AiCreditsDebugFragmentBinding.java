/*
 * Gives typed access to nine views of a layout: a toolbar wrapped in WorkspaceToolbarBinding, two
 * Buttons, one EditText and five TextViews. Only bind is offered, so the caller inflates the
 * layout and passes in its root. bind resolves each id in a fixed order and then either returns a
 * binding holding them all or throws naming the first id it cannot find.
 */
package com.solvolio.commonlogos.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class AiCreditsDebugFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WorkspaceToolbarBinding appBar;

  @NonNull
  public final Button checkUsage;

  @NonNull
  public final TextView currentUsagePercent;

  @NonNull
  public final TextView currentUsageResetDate;

  @NonNull
  public final TextView currentUsageTitle;

  @NonNull
  public final EditText percentageUsed;

  @NonNull
  public final TextView percentageUsedTitle;

  @NonNull
  public final TextView resetDate;

  @NonNull
  public final Button setDate;

  /**
   * Private: instances come only from bind, which checks every field's view for null first.
   */
  private AiCreditsDebugFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull WorkspaceToolbarBinding appBar, @NonNull Button checkUsage,
      @NonNull TextView currentUsagePercent, @NonNull TextView currentUsageResetDate,
      @NonNull TextView currentUsageTitle, @NonNull EditText percentageUsed,
      @NonNull TextView percentageUsedTitle, @NonNull TextView resetDate, @NonNull Button setDate) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.checkUsage = checkUsage;
    this.currentUsagePercent = currentUsagePercent;
    this.currentUsageResetDate = currentUsageResetDate;
    this.currentUsageTitle = currentUsageTitle;
    this.percentageUsed = percentageUsed;
    this.percentageUsedTitle = percentageUsedTitle;
    this.resetDate = resetDate;
    this.setDate = setDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiCreditsDebugFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Leaving this labeled block by break skips the return and lands on the throw, with id set to
    // the lookup that failed. For example, if reset_date is absent, the message names the resource
    // reset_date.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      WorkspaceToolbarBinding binding_appBar = WorkspaceToolbarBinding.bind(appBar);

      id = R.id.check_usage;
      // findChildViewById is generic, so the cast to Button happens at this assignment. A view
      // with this id but of another type throws ClassCastException here instead of reaching the
      // null check.
      Button checkUsage = ViewBindings.findChildViewById(rootView, id);
      if (checkUsage == null) {
        break missingId;
      }

      id = R.id.current_usage_percent;
      TextView currentUsagePercent = ViewBindings.findChildViewById(rootView, id);
      if (currentUsagePercent == null) {
        break missingId;
      }

      id = R.id.current_usage_reset_date;
      TextView currentUsageResetDate = ViewBindings.findChildViewById(rootView, id);
      if (currentUsageResetDate == null) {
        break missingId;
      }

      id = R.id.current_usage_title;
      TextView currentUsageTitle = ViewBindings.findChildViewById(rootView, id);
      if (currentUsageTitle == null) {
        break missingId;
      }

      id = R.id.percentage_used;
      EditText percentageUsed = ViewBindings.findChildViewById(rootView, id);
      if (percentageUsed == null) {
        break missingId;
      }

      id = R.id.percentage_used_title;
      TextView percentageUsedTitle = ViewBindings.findChildViewById(rootView, id);
      if (percentageUsedTitle == null) {
        break missingId;
      }

      id = R.id.reset_date;
      TextView resetDate = ViewBindings.findChildViewById(rootView, id);
      if (resetDate == null) {
        break missingId;
      }

      id = R.id.set_date;
      Button setDate = ViewBindings.findChildViewById(rootView, id);
      if (setDate == null) {
        break missingId;
      }

      return new AiCreditsDebugFragmentBinding((ConstraintLayout) rootView, binding_appBar,
          checkUsage, currentUsagePercent, currentUsageResetDate, currentUsageTitle,
          percentageUsed, percentageUsedTitle, resetDate, setDate);
    }
    // getResourceName turns the integer id into its readable package:type/entry form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
