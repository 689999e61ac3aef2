/*
 * Gives typed access to the eight required child views of the sermons and Bible studies card
 * layout. inflate expands the layout and passes it to bind, which looks up each child by id in a
 * fixed order and builds the binding only when every lookup succeeds. The first missing id stops
 * the lookups and is named in a NullPointerException. No included sub-layout is wrapped here, so
 * every field is a plain view.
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

/**
 * Fields are final and set only by the private constructor, which bind calls after all eight
 * lookups succeed.
 */
public final class LayoutSermonsAndBibleStudiesCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerHeader;

  @NonNull
  public final View divider;

  /**
   * The list itself is only located here; adapters and data are supplied elsewhere.
   */
  @NonNull
  public final RecyclerView documentCards;

  @NonNull
  public final TextView emptyCardMessage;

  @NonNull
  public final InsightsMaximizeButton maximizeMinimize;

  @NonNull
  public final TextView moreEntriesText;

  @NonNull
  public final ImageButton pinInsights;

  @NonNull
  public final TextView title;

  private LayoutSermonsAndBibleStudiesCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerHeader, @NonNull View divider,
      @NonNull RecyclerView documentCards, @NonNull TextView emptyCardMessage,
      @NonNull InsightsMaximizeButton maximizeMinimize, @NonNull TextView moreEntriesText,
      @NonNull ImageButton pinInsights, @NonNull TextView title) {
    this.rootView = rootView;
    this.containerHeader = containerHeader;
    this.divider = divider;
    this.documentCards = documentCards;
    this.emptyCardMessage = emptyCardMessage;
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

  @NonNull
  public static LayoutSermonsAndBibleStudiesCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated view is returned rather than parent; parent must be
    // non-null when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.layout_sermons_and_bible_studies_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSermonsAndBibleStudiesCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if container_header and divider are found but document_cards is not, id holds
    // R.id.document_cards at the break and the thrown message names it.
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

      id = R.id.document_cards;
      RecyclerView documentCards = ViewBindings.findChildViewById(rootView, id);
      if (documentCards == null) {
        break missingId;
      }

      id = R.id.empty_card_message;
      TextView emptyCardMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyCardMessage == null) {
        break missingId;
      }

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

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all
      // lookups have passed.
      return new LayoutSermonsAndBibleStudiesCardBinding((ConstraintLayout) rootView,
          containerHeader, divider, documentCards, emptyCardMessage, maximizeMinimize,
          moreEntriesText, pinInsights, title);
    }
    // Reached only after a break; the resource name makes the missing id readable in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
