/*
 * Binds a layout whose root is a ConstraintLayout to typed references for nine child views, one of
 * which is wrapped in InsightsLoadingBinding. inflate builds the tree from
 * R.layout.layout_factbook_card and then calls bind. bind finds each child by ID in a fixed order,
 * throws a NullPointerException naming the first ID not found, and otherwise hands all references
 * to the private constructor. getRoot returns the root that bind received.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;
import com.solvolio.insights.ui.InsightsMaximizeButton;

public final class LayoutFactbookCardBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; it is the view given to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerHeader;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView emptyCardMessage;

  @NonNull
  public final RecyclerView factbookPreviews;

  /**
   * Holds the binding built from the view with ID loading_indicator, not that view itself.
   */
  @NonNull
  public final InsightsLoadingBinding loadingIndicator;

  @NonNull
  public final InsightsMaximizeButton maximizeMinimize;

  @NonNull
  public final TextView moreEntriesText;

  @NonNull
  public final ImageButton pinInsights;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, once every lookup and the nested bind have succeeded.
   */
  private LayoutFactbookCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerHeader, @NonNull View divider,
      @NonNull TextView emptyCardMessage, @NonNull RecyclerView factbookPreviews,
      @NonNull InsightsLoadingBinding loadingIndicator,
      @NonNull InsightsMaximizeButton maximizeMinimize, @NonNull TextView moreEntriesText,
      @NonNull ImageButton pinInsights, @NonNull TextView title) {
    this.rootView = rootView;
    this.containerHeader = containerHeader;
    this.divider = divider;
    this.emptyCardMessage = emptyCardMessage;
    this.factbookPreviews = factbookPreviews;
    this.loadingIndicator = loadingIndicator;
    this.maximizeMinimize = maximizeMinimize;
    this.moreEntriesText = moreEntriesText;
    this.pinInsights = pinInsights;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching so the root gets layout params from parent, then adds it only when
   * attachToParent is true. bind runs either way, so a missing child throws after the root may
   * already be in parent.
   */
  @NonNull
  public static LayoutFactbookCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_factbook_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups cover only rootView's children and their subtrees, and each typed assignment casts the
   * result, so a wrong class gives ClassCastException. For example, if R.id.more_entries_text is
   * missing, id holds that ID at the break and the message names it.
   */
  @NonNull
  public static LayoutFactbookCardBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // A break skips the return with id left on the failed ID, so only a null lookup reaches the
    // throw.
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

      id = R.id.factbook_previews;
      RecyclerView factbookPreviews = ViewBindings.findChildViewById(rootView, id);
      if (factbookPreviews == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      // Kept as a plain View because InsightsLoadingBinding.bind does the typed work; any
      // exception it throws propagates out of this method.
      View loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }
      InsightsLoadingBinding binding_loadingIndicator = InsightsLoadingBinding.bind(loadingIndicator);

      id = R.id.maximize_minimize;
      InsightsMaximizeButton maximizeMinimize = ViewBindings.findChildViewById(rootView, id);
      if (maximizeMinimize == null) {
        break missingId;
      }

      id = R.id.more_entries_text;
      TextView moreEntriesText = ViewBindings.findChildViewById(rootView, id);
      if (moreEntriesText == null) {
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

      // The cast runs only after all lookups succeed; a root of another class throws
      // ClassCastException here.
      return new LayoutFactbookCardBinding((ConstraintLayout) rootView, containerHeader, divider,
          emptyCardMessage, factbookPreviews, binding_loadingIndicator, maximizeMinimize,
          moreEntriesText, pinInsights, title);
    }
    // getResourceName converts the numeric ID to its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
