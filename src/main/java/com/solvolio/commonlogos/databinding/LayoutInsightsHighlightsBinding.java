/*
 * Binds the highlights layout, a ConstraintLayout root holding delete and more image buttons and a
 * RecyclerView of highlights. inflate creates it from layout_insights_highlights and passes it to
 * bind, which finds the three required children in order and throws naming the first one that is
 * absent.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class LayoutInsightsHighlightsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView buttonDelete;

  @NonNull
  public final ImageView buttonMore;

  @NonNull
  public final RecyclerView highlightList;

  private LayoutInsightsHighlightsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView buttonDelete, @NonNull ImageView buttonMore,
      @NonNull RecyclerView highlightList) {
    this.rootView = rootView;
    this.buttonDelete = buttonDelete;
    this.buttonMore = buttonMore;
    this.highlightList = highlightList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInsightsHighlightsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so the returned view is the layout root that bind expects;
    // attaching it afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_insights_highlights, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInsightsHighlightsBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    // id always names the lookup in progress, so a break reports that child; for example, with
    // button_delete found and button_more missing, the exception names button_more and
    // highlight_list is never searched.
    missingId: {
      id = R.id.button_delete;
      ImageView buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.button_more;
      ImageView buttonMore = ViewBindings.findChildViewById(rootView, id);
      if (buttonMore == null) {
        break missingId;
      }

      id = R.id.highlight_list;
      RecyclerView highlightList = ViewBindings.findChildViewById(rootView, id);
      if (highlightList == null) {
        break missingId;
      }

      // The root cast comes after all three lookups, so a root of the wrong class surfaces as
      // ClassCastException, not as a missing view.
      return new LayoutInsightsHighlightsBinding((ConstraintLayout) rootView, buttonDelete,
          buttonMore, highlightList);
    }
    // The ID is turned into its resource name only on failure, so the successful path does no
    // resource access.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
