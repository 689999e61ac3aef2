/*
 * Binds the parallel passage card layout: a ConstraintLayout root with a cover image, header and
 * title, a scrollable rich text area, pin and maximize controls, an empty-state message, and two
 * nested layouts for loading and upsell content. inflate creates the view tree and delegates to
 * bind. bind resolves each child by id in order, wraps the two nested layouts in their own binding
 * objects, and throws on the first id it cannot find. The finished object keeps only final
 * references, so it describes one view tree and is not rebound to another.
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

import com.solvolio.commonlogos.CoverImageView;
import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.view.LogosRichTextView;
import com.solvolio.insights.ui.InsightsMaximizeButton;

public final class LayoutParallelPassageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CoverImageView coverImage;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView emptyCardMessage;

  @NonNull
  public final TextView header;

  /**
   * A binding for the nested loading layout rather than the View found under
   * R.id.loading_indicator.
   */
  @NonNull
  public final InsightsLoadingBinding loadingIndicator;

  @NonNull
  public final InsightsMaximizeButton maximizeMinimize;

  @NonNull
  public final NestedScrollView parallelPassageExpandedScrollView;

  @NonNull
  public final LogosRichTextView parallelPassagesText;

  @NonNull
  public final ImageButton pinInsights;

  @NonNull
  public final ConstraintLayout scrollContent;

  @NonNull
  public final TextView title;

  @NonNull
  public final UpsellInlineBinding upsellInline;

  private LayoutParallelPassageBinding(@NonNull ConstraintLayout rootView,
      @NonNull CoverImageView coverImage, @NonNull View divider,
      @NonNull TextView emptyCardMessage, @NonNull TextView header,
      @NonNull InsightsLoadingBinding loadingIndicator,
      @NonNull InsightsMaximizeButton maximizeMinimize,
      @NonNull NestedScrollView parallelPassageExpandedScrollView,
      @NonNull LogosRichTextView parallelPassagesText, @NonNull ImageButton pinInsights,
      @NonNull ConstraintLayout scrollContent, @NonNull TextView title,
      @NonNull UpsellInlineBinding upsellInline) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.divider = divider;
    this.emptyCardMessage = emptyCardMessage;
    this.header = header;
    this.loadingIndicator = loadingIndicator;
    this.maximizeMinimize = maximizeMinimize;
    this.parallelPassageExpandedScrollView = parallelPassageExpandedScrollView;
    this.parallelPassagesText = parallelPassagesText;
    this.pinInsights = pinInsights;
    this.scrollContent = scrollContent;
    this.title = title;
    this.upsellInline = upsellInline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutParallelPassageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing parent with the flag false lets the inflater build layout params from the parent
    // without adding the view. Adding it here afterward keeps attaching optional while bind always
    // sees the same root.
    View root = inflater.inflate(R.layout.layout_parallel_passage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutParallelPassageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order and the first null ends the block, so with cover_image and
      // header both absent only cover_image is reported.
      id = R.id.cover_image;
      CoverImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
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
      View loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }
      // The nested binding runs its own lookups inside the included layout. Any exception it
      // throws propagates from here, and maximize_minimize and the later ids are never searched.
      InsightsLoadingBinding binding_loadingIndicator = InsightsLoadingBinding.bind(loadingIndicator);

      id = R.id.maximize_minimize;
      InsightsMaximizeButton maximizeMinimize = ViewBindings.findChildViewById(rootView, id);
      if (maximizeMinimize == null) {
        break missingId;
      }

      id = R.id.parallel_passage_expanded_scroll_view;
      NestedScrollView parallelPassageExpandedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (parallelPassageExpandedScrollView == null) {
        break missingId;
      }

      id = R.id.parallel_passages_text;
      LogosRichTextView parallelPassagesText = ViewBindings.findChildViewById(rootView, id);
      if (parallelPassagesText == null) {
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

      id = R.id.upsell_inline;
      View upsellInline = ViewBindings.findChildViewById(rootView, id);
      if (upsellInline == null) {
        break missingId;
      }
      // Same wrapping as the loading indicator: the found View becomes an UpsellInlineBinding
      // before the constructor call.
      UpsellInlineBinding binding_upsellInline = UpsellInlineBinding.bind(upsellInline);

      // The root is cast only here, after every lookup has succeeded. A root of another ViewGroup
      // type passes all checks and then throws ClassCastException.
      return new LayoutParallelPassageBinding((ConstraintLayout) rootView, coverImage, divider,
          emptyCardMessage, header, binding_loadingIndicator, maximizeMinimize,
          parallelPassageExpandedScrollView, parallelPassagesText, pinInsights, scrollContent, title,
          binding_upsellInline);
    }
    // The message concatenates the resource name for the last id tried, for instance ending in
    // id/title when only the title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
