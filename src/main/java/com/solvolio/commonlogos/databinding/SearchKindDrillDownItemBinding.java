/*
 * Binds the search_kind_drill_down_item row: a checkmark and a drill-down arrow image, plus prompt
 * and selection text views, under a ConstraintLayout root. inflate creates the row and passes it
 * to bind. bind resolves the four ids in field order and builds the holder, or throws a
 * NullPointerException naming the first id it could not find. Because the fields are final, one
 * holder keeps pointing at the same child views for as long as it is used.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class SearchKindDrillDownItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkmark;

  @NonNull
  public final ImageView drillDownArrow;

  @NonNull
  public final TextView prompt;

  @NonNull
  public final TextView selection;

  private SearchKindDrillDownItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkmark, @NonNull ImageView drillDownArrow, @NonNull TextView prompt,
      @NonNull TextView selection) {
    this.rootView = rootView;
    this.checkmark = checkmark;
    this.drillDownArrow = drillDownArrow;
    this.prompt = prompt;
    this.selection = selection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchKindDrillDownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent for layout params but not attached. It is added by hand
    // only when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.search_kind_drill_down_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchKindDrillDownItemBinding bind(@NonNull View rootView) {
    // Any missing child breaks out so its id can be reported.
    int id;
    // The order is checkmark, drill_down_arrow, prompt, selection. Each failure leaves id at the
    // value just assigned, so that id is the one named in the error.
    missingId: {
      id = R.id.checkmark;
      ImageView checkmark = ViewBindings.findChildViewById(rootView, id);
      if (checkmark == null) {
        break missingId;
      }

      id = R.id.drill_down_arrow;
      ImageView drillDownArrow = ViewBindings.findChildViewById(rootView, id);
      if (drillDownArrow == null) {
        break missingId;
      }

      id = R.id.prompt;
      TextView prompt = ViewBindings.findChildViewById(rootView, id);
      if (prompt == null) {
        break missingId;
      }

      id = R.id.selection;
      TextView selection = ViewBindings.findChildViewById(rootView, id);
      if (selection == null) {
        break missingId;
      }

      // Every child has been found at this point, so the only remaining failure is the cast, which
      // needs a ConstraintLayout root.
      return new SearchKindDrillDownItemBinding((ConstraintLayout) rootView, checkmark,
          drillDownArrow, prompt, selection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
