/*
 * Binds a card layout by checking that four named children exist below the given root and keeping
 * typed references to them. Only bind is offered, so the caller inflates the view first. The
 * result holds the CardView root, the container, the two icons and the title.
 */
package com.solvolio.commonlogos.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class LayoutInsightsButtonBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout containerInsightsButton;

  @NonNull
  public final ImageView iconCaret;

  @NonNull
  public final ImageView iconInsights;

  @NonNull
  public final TextView titleInsights;

  private LayoutInsightsButtonBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout containerInsightsButton, @NonNull ImageView iconCaret,
      @NonNull ImageView iconInsights, @NonNull TextView titleInsights) {
    this.rootView = rootView;
    this.containerInsightsButton = containerInsightsButton;
    this.iconCaret = iconCaret;
    this.iconInsights = iconInsights;
    this.titleInsights = titleInsights;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInsightsButtonBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the first
    // child not found; for example, if the container is found but icon_caret is not, id equals
    // R.id.icon_caret when control reaches the throw.
    missingId: {
      id = R.id.container_insights_button;
      ConstraintLayout containerInsightsButton = ViewBindings.findChildViewById(rootView, id);
      if (containerInsightsButton == null) {
        break missingId;
      }

      id = R.id.icon_caret;
      ImageView iconCaret = ViewBindings.findChildViewById(rootView, id);
      if (iconCaret == null) {
        break missingId;
      }

      id = R.id.icon_insights;
      ImageView iconInsights = ViewBindings.findChildViewById(rootView, id);
      if (iconInsights == null) {
        break missingId;
      }

      id = R.id.title_insights;
      TextView titleInsights = ViewBindings.findChildViewById(rootView, id);
      if (titleInsights == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root that is not a CardView throws
      // ClassCastException here rather than the missing-view error.
      return new LayoutInsightsButtonBinding((CardView) rootView, containerInsightsButton, iconCaret,
          iconInsights, titleInsights);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
