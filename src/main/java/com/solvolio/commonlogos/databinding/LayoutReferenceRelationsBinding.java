/*
 * Binds the reference relations card layout: a ConstraintLayout root with header, divider,
 * empty-state message, pin and maximize controls, a scroll view around a rich text area, and
 * nested loading and upsell layouts. inflate creates the tree and calls bind. bind looks up every
 * child in declaration order, turns the two nested layouts into their own bindings, and hands
 * everything to the private constructor. The first absent id stops the lookups and raises a
 * NullPointerException naming that resource, so no partially filled object is ever constructed.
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

import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.view.LogosRichTextView;
import com.solvolio.insights.ui.InsightsMaximizeButton;

public final class LayoutReferenceRelationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView emptyCardMessage;

  @NonNull
  public final TextView header;

  /**
   * Stores the binding for the nested loading layout, not the View found under its id.
   */
  @NonNull
  public final InsightsLoadingBinding loadingIndicator;

  @NonNull
  public final InsightsMaximizeButton maximizeMinimize;

  @NonNull
  public final ImageButton pinInsights;

  @NonNull
  public final NestedScrollView referenceRelationsExpandedScrollView;

  @NonNull
  public final LogosRichTextView referenceRelationsText;

  @NonNull
  public final ConstraintLayout scrollContent;

  /**
   * Likewise a nested binding, whose own bind performs the lookups inside the upsell layout.
   */
  @NonNull
  public final UpsellInlineBinding upsellInline;

  private LayoutReferenceRelationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull TextView emptyCardMessage, @NonNull TextView header,
      @NonNull InsightsLoadingBinding loadingIndicator,
      @NonNull InsightsMaximizeButton maximizeMinimize, @NonNull ImageButton pinInsights,
      @NonNull NestedScrollView referenceRelationsExpandedScrollView,
      @NonNull LogosRichTextView referenceRelationsText, @NonNull ConstraintLayout scrollContent,
      @NonNull UpsellInlineBinding upsellInline) {
    this.rootView = rootView;
    this.divider = divider;
    this.emptyCardMessage = emptyCardMessage;
    this.header = header;
    this.loadingIndicator = loadingIndicator;
    this.maximizeMinimize = maximizeMinimize;
    this.pinInsights = pinInsights;
    this.referenceRelationsExpandedScrollView = referenceRelationsExpandedScrollView;
    this.referenceRelationsText = referenceRelationsText;
    this.scrollContent = scrollContent;
    this.upsellInline = upsellInline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReferenceRelationsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching while still giving the root layout params
    // from parent. The explicit addView then honours attachToParent.
    View root = inflater.inflate(R.layout.layout_reference_relations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReferenceRelationsBinding bind(@NonNull View rootView) {
    // id holds the id of the lookup in progress, which is what the exception after the block
    // reports.
    int id;
    missingId: {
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

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      View loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }
      // Binding the nested layout here, before maximize_minimize is searched, means any exception
      // from InsightsLoadingBinding.bind propagates at this point and the remaining outer lookups
      // never run.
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

      id = R.id.reference_relations_expanded_scroll_view;
      NestedScrollView referenceRelationsExpandedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (referenceRelationsExpandedScrollView == null) {
        break missingId;
      }

      id = R.id.reference_relations_text;
      LogosRichTextView referenceRelationsText = ViewBindings.findChildViewById(rootView, id);
      if (referenceRelationsText == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      ConstraintLayout scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.upsell_inline;
      View upsellInline = ViewBindings.findChildViewById(rootView, id);
      if (upsellInline == null) {
        break missingId;
      }
      UpsellInlineBinding binding_upsellInline = UpsellInlineBinding.bind(upsellInline);

      // The root cast happens only after all ten children resolve, so a root of the wrong type
      // throws ClassCastException here.
      return new LayoutReferenceRelationsBinding((ConstraintLayout) rootView, divider,
          emptyCardMessage, header, binding_loadingIndicator, maximizeMinimize, pinInsights,
          referenceRelationsExpandedScrollView, referenceRelationsText, scrollContent,
          binding_upsellInline);
    }
    // For example, a layout without reference_relations_text yields a message ending in
    // id/reference_relations_text, since the lookups before it succeeded and none after it ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
