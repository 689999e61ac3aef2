/*
 * Binds a layout whose root is a ConstraintLayout to typed references for thirteen child views,
 * two of which are wrapped in their own binding classes. inflate builds the tree from
 * R.layout.layout_cross_references and then defers to bind. bind looks up each child by ID in a
 * fixed order, throws a NullPointerException naming the first ID not found, and otherwise hands
 * everything to the private constructor. The loading_indicator and upsell_inline views are passed
 * to the bind methods of InsightsLoadingBinding and UpsellInlineBinding, so those two fields hold
 * bindings rather than views. getRoot returns the root that bind received.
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
import com.solvolio.store.upsell.UpsellBanner;

public final class LayoutCrossReferencesBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; it is the view given to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView crossReferencesExpandedScrollView;

  @NonNull
  public final LogosRichTextView crossReferencesText;

  @NonNull
  public final LogosRichTextView crossReferencesTextPreview;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView emptyCardMessage;

  @NonNull
  public final TextView header;

  /**
   * Holds the binding built from the view with ID loading_indicator, not that view itself.
   */
  @NonNull
  public final InsightsLoadingBinding loadingIndicator;

  @NonNull
  public final InsightsMaximizeButton maximizeMinimize;

  @NonNull
  public final ImageButton pinInsights;

  @NonNull
  public final ConstraintLayout scrollContent;

  @NonNull
  public final UpsellBanner upsellCardMaximized;

  /**
   * Holds the binding built from the view with ID upsell_inline, not that view itself.
   */
  @NonNull
  public final UpsellInlineBinding upsellInline;

  @NonNull
  public final View upsellMaximizedBackground;

  /**
   * Called only from bind once every lookup and both nested binds have succeeded, so no field is
   * ever null.
   */
  private LayoutCrossReferencesBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView crossReferencesExpandedScrollView,
      @NonNull LogosRichTextView crossReferencesText,
      @NonNull LogosRichTextView crossReferencesTextPreview, @NonNull View divider,
      @NonNull TextView emptyCardMessage, @NonNull TextView header,
      @NonNull InsightsLoadingBinding loadingIndicator,
      @NonNull InsightsMaximizeButton maximizeMinimize, @NonNull ImageButton pinInsights,
      @NonNull ConstraintLayout scrollContent, @NonNull UpsellBanner upsellCardMaximized,
      @NonNull UpsellInlineBinding upsellInline, @NonNull View upsellMaximizedBackground) {
    this.rootView = rootView;
    this.crossReferencesExpandedScrollView = crossReferencesExpandedScrollView;
    this.crossReferencesText = crossReferencesText;
    this.crossReferencesTextPreview = crossReferencesTextPreview;
    this.divider = divider;
    this.emptyCardMessage = emptyCardMessage;
    this.header = header;
    this.loadingIndicator = loadingIndicator;
    this.maximizeMinimize = maximizeMinimize;
    this.pinInsights = pinInsights;
    this.scrollContent = scrollContent;
    this.upsellCardMaximized = upsellCardMaximized;
    this.upsellInline = upsellInline;
    this.upsellMaximizedBackground = upsellMaximizedBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false so the root gets layout params from parent without being
   * added, then adds it only when attachToParent is true. bind runs afterwards in both cases, so
   * if a child is missing the exception is thrown after the root may already have been added to
   * parent.
   */
  @NonNull
  public static LayoutCrossReferencesBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_cross_references, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups are scoped to rootView's children and their subtrees, so an ID such as R.id.divider
   * that other layouts also use finds only the view under this root. A view found under the right
   * ID but of another class fails at the typed assignment with ClassCastException. If R.id.header
   * is missing, id still holds R.id.header when the break runs, and the message names it.
   */
  @NonNull
  public static LayoutCrossReferencesBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // A break leaves this block with id set to the ID that failed and skips the return, so only a
    // failed lookup reaches the throw.
    missingId: {
      id = R.id.cross_references_expanded_scroll_view;
      NestedScrollView crossReferencesExpandedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (crossReferencesExpandedScrollView == null) {
        break missingId;
      }

      id = R.id.cross_references_text;
      LogosRichTextView crossReferencesText = ViewBindings.findChildViewById(rootView, id);
      if (crossReferencesText == null) {
        break missingId;
      }

      id = R.id.cross_references_text_preview;
      LogosRichTextView crossReferencesTextPreview = ViewBindings.findChildViewById(rootView, id);
      if (crossReferencesTextPreview == null) {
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

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      // Looked up as a plain View because only the nested binding needs its concrete class; that
      // binding's own checks run in its bind method.
      View loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates out of this method and aborts the whole
      // binding.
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

      id = R.id.scroll_content;
      ConstraintLayout scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.upsell_card_maximized;
      UpsellBanner upsellCardMaximized = ViewBindings.findChildViewById(rootView, id);
      if (upsellCardMaximized == null) {
        break missingId;
      }

      id = R.id.upsell_inline;
      // As with loading_indicator, a plain View is enough here because UpsellInlineBinding.bind
      // does the typed work.
      View upsellInline = ViewBindings.findChildViewById(rootView, id);
      if (upsellInline == null) {
        break missingId;
      }
      UpsellInlineBinding binding_upsellInline = UpsellInlineBinding.bind(upsellInline);

      id = R.id.upsell_maximized_background;
      View upsellMaximizedBackground = ViewBindings.findChildViewById(rootView, id);
      if (upsellMaximizedBackground == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds; a root of another class fails here with
      // ClassCastException.
      return new LayoutCrossReferencesBinding((ConstraintLayout) rootView,
          crossReferencesExpandedScrollView, crossReferencesText, crossReferencesTextPreview,
          divider, emptyCardMessage, header, binding_loadingIndicator, maximizeMinimize,
          pinInsights, scrollContent, upsellCardMaximized, binding_upsellInline,
          upsellMaximizedBackground);
    }
    // getResourceName converts the numeric ID into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
