/*
 * Keeps direct references to the views of the reading-plan session-complete screen. These are a
 * nested toolbar binding, a container, completion images and text, a report line, a recycler list,
 * a padding view, five buttons and a progress bar. The inflate overloads create the screen from
 * its layout resource and hand the view to bind. bind finds the fourteen children in a fixed
 * order, wrapping the toolbar in its own WorkspaceToolbarBinding, and throws on the first one
 * absent. Every field is final and is set only in the private constructor.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class ReadingPlanSessionCompleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the toolbar's own binding rather than its view. Callers reach toolbar children through
   * this object's fields, and the toolbar view itself through its getRoot.
   */
  @NonNull
  public final WorkspaceToolbarBinding toolbarContainer;

  /**
   * A child found by ID under container, distinct from the root view that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView imageSessionComplete;

  @NonNull
  public final ImageView imagePlanComplete;

  @NonNull
  public final TextView textPlanComplete;

  @NonNull
  public final TextView reportText;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Typed as a plain View, so bind only checks that a view with the padding ID exists, whatever
   * its class.
   */
  @NonNull
  public final View padding;

  @NonNull
  public final Button buttonContinueReading;

  @NonNull
  public final Button buttonOverview;

  @NonNull
  public final Button buttonRestart;

  @NonNull
  public final Button buttonStartPlan;

  @NonNull
  public final Button buttonGoToPlans;

  @NonNull
  public final ProgressBar progressBar;

  private ReadingPlanSessionCompleteBinding(@NonNull ConstraintLayout rootView, @NonNull WorkspaceToolbarBinding toolbarContainer, @NonNull ConstraintLayout container, @NonNull ImageView imageSessionComplete, @NonNull ImageView imagePlanComplete, @NonNull TextView textPlanComplete, @NonNull TextView reportText, @NonNull RecyclerView recycler, @NonNull View padding, @NonNull Button buttonContinueReading, @NonNull Button buttonOverview, @NonNull Button buttonRestart, @NonNull Button buttonStartPlan, @NonNull Button buttonGoToPlans, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.toolbarContainer = toolbarContainer;
    this.container = container;
    this.imageSessionComplete = imageSessionComplete;
    this.imagePlanComplete = imagePlanComplete;
    this.textPlanComplete = textPlanComplete;
    this.reportText = reportText;
    this.recycler = recycler;
    this.padding = padding;
    this.buttonContinueReading = buttonContinueReading;
    this.buttonOverview = buttonOverview;
    this.buttonRestart = buttonRestart;
    this.buttonStartPlan = buttonStartPlan;
    this.buttonGoToPlans = buttonGoToPlans;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with a null parent and no attaching. The root then gets no layout
   * parameters derived from a parent.
   */
  @NonNull
  public static ReadingPlanSessionCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadingPlanSessionCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and lets the following check decide. Passing attachToParent as
    // true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.reading_plan_session_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadingPlanSessionCompleteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A null from any lookup breaks straight to the error path below. Views after the missing one
    // are not searched.
    missingId: {
      id = R.id.toolbar_container;
      View toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }
      // The nested bind is applied to the found toolbar view and validates that layout's own
      // children. A failure there throws from inside it, before container or any later view is
      // looked up.
      WorkspaceToolbarBinding binding_toolbarContainer = WorkspaceToolbarBinding.bind(toolbarContainer);

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.image_session_complete;
      ImageView imageSessionComplete = ViewBindings.findChildViewById(rootView, id);
      if (imageSessionComplete == null) {
        break missingId;
      }

      id = R.id.image_plan_complete;
      ImageView imagePlanComplete = ViewBindings.findChildViewById(rootView, id);
      if (imagePlanComplete == null) {
        break missingId;
      }

      id = R.id.text_plan_complete;
      TextView textPlanComplete = ViewBindings.findChildViewById(rootView, id);
      if (textPlanComplete == null) {
        break missingId;
      }

      id = R.id.report_text;
      TextView reportText = ViewBindings.findChildViewById(rootView, id);
      if (reportText == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.padding;
      View padding = ViewBindings.findChildViewById(rootView, id);
      if (padding == null) {
        break missingId;
      }

      id = R.id.button_continue_reading;
      Button buttonContinueReading = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinueReading == null) {
        break missingId;
      }

      id = R.id.button_overview;
      Button buttonOverview = ViewBindings.findChildViewById(rootView, id);
      if (buttonOverview == null) {
        break missingId;
      }

      id = R.id.button_restart;
      Button buttonRestart = ViewBindings.findChildViewById(rootView, id);
      if (buttonRestart == null) {
        break missingId;
      }

      id = R.id.button_start_plan;
      Button buttonStartPlan = ViewBindings.findChildViewById(rootView, id);
      if (buttonStartPlan == null) {
        break missingId;
      }

      id = R.id.button_go_to_plans;
      Button buttonGoToPlans = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoToPlans == null) {
        break missingId;
      }

      // Example: if every view up to button_go_to_plans is found but progress_bar is not, id holds
      // progress_bar's ID and the error names it.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast only at this point, after all lookups pass. A root that is not a
      // ConstraintLayout throws ClassCastException rather than the missing-view error.
      return new ReadingPlanSessionCompleteBinding((ConstraintLayout) rootView, binding_toolbarContainer, container, imageSessionComplete, imagePlanComplete, textPlanComplete, reportText, recycler, padding, buttonContinueReading, buttonOverview, buttonRestart, buttonStartPlan, buttonGoToPlans, progressBar);
    }
    // getResourceName converts the numeric ID into its resource name, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
