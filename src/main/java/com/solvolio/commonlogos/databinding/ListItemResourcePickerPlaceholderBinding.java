/*
 * Binds the loading-placeholder list row, whose root is a ShimmerFrameLayout holding a plain View
 * and a TextView. inflate builds the row from its layout resource and hands the root to bind. bind
 * finds both children and returns a binding that keeps references to them, or throws with the name
 * of the id it could not find.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.solvolio.commonlogos.R;

public final class ListItemResourcePickerPlaceholderBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  /**
   * Declared as a plain View, so callers get only View methods, and any view type with this id
   * satisfies the lookup.
   */
  @NonNull
  public final View imageBible;

  @NonNull
  public final TextView title;

  private ListItemResourcePickerPlaceholderBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull View imageBible, @NonNull TextView title) {
    this.rootView = rootView;
    this.imageBible = imageBible;
    this.title = title;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemResourcePickerPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but the inflater
    // never attaches it; attaching happens below, so with attachToParent true the parent must be
    // non-null.
    View root = inflater.inflate(R.layout.list_item_resource_picker_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemResourcePickerPlaceholderBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.image_bible;
      View imageBible = ViewBindings.findChildViewById(rootView, id);
      if (imageBible == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ShimmerFrameLayout.
      return new ListItemResourcePickerPlaceholderBinding((ShimmerFrameLayout) rootView, imageBible,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
