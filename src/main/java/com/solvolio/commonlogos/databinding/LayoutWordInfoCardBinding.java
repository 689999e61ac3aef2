/*
 * Gives typed access to the required views of the word info card layout, including a binding
 * object for its included loading layout. inflate expands the layout and passes it to bind. bind
 * finds each child by id in a fixed order, wraps the loading_indicator view with
 * InsightsLoadingBinding.bind, and calls the private constructor only when every lookup succeeds.
 * A missing child ends the lookups with a NullPointerException naming its id.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;
import com.solvolio.insights.ui.InsightsMaximizeButton;

public final class LayoutWordInfoCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerHeader;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView emptyCardMessage;

  @NonNull
  public final RecyclerView listSurfaceTexts;

  /**
   * A binding object, not a view, built from the child with id loading_indicator.
   */
  @NonNull
  public final InsightsLoadingBinding loadingIndicator;

  @NonNull
  public final InsightsMaximizeButton maximizeMinimize;

  @NonNull
  public final ImageButton pinInsights;

  @NonNull
  public final TextView title;

  private LayoutWordInfoCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerHeader, @NonNull View divider,
      @NonNull TextView emptyCardMessage, @NonNull RecyclerView listSurfaceTexts,
      @NonNull InsightsLoadingBinding loadingIndicator,
      @NonNull InsightsMaximizeButton maximizeMinimize, @NonNull ImageButton pinInsights,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.containerHeader = containerHeader;
    this.divider = divider;
    this.emptyCardMessage = emptyCardMessage;
    this.listSurfaceTexts = listSurfaceTexts;
    this.loadingIndicator = loadingIndicator;
    this.maximizeMinimize = maximizeMinimize;
    this.pinInsights = pinInsights;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWordInfoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the inflated card rather than parent; when
    // attachToParent is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.layout_word_info_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWordInfoCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so at a break id still names the child that was not
    // found. Example: if list_surface_texts is missing, the message names it, and
    // loading_indicator and the later ids are never checked.
    missingId: {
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

      id = R.id.empty_card_message;
      TextView emptyCardMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyCardMessage == null) {
        break missingId;
      }

      id = R.id.list_surface_texts;
      RecyclerView listSurfaceTexts = ViewBindings.findChildViewById(rootView, id);
      if (listSurfaceTexts == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      View loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }
      // The included layout is bound immediately; a failure inside InsightsLoadingBinding.bind
      // surfaces from that call rather than through the missing-id message below, and
      // maximize_minimize, pin_insights and title are never checked.
      InsightsLoadingBinding binding_loadingIndicator = InsightsLoadingBinding.bind(loadingIndicator);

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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all
      // lookups have passed.
      return new LayoutWordInfoCardBinding((ConstraintLayout) rootView, containerHeader, divider,
          emptyCardMessage, listSurfaceTexts, binding_loadingIndicator, maximizeMinimize,
          pinInsights, title);
    }
    // Reached only through a break; getResourceName turns the id into a readable package:id/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
