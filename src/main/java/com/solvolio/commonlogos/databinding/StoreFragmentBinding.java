/*
 * Holds typed references to the five text views of the store fragment layout. The constructor is
 * private, so callers get an instance from inflate or bind. inflate builds the layout detached,
 * attaches it to the parent only when asked, and then passes the root to bind. bind looks up the
 * views in a fixed order: description, heading, store URL, store URL heading, then sub heading. It
 * stops at the first one it cannot find and throws a NullPointerException that names that view's
 * resource id.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class StoreFragmentBinding implements ViewBinding {
  /**
   * The ConstraintLayout root, returned by getRoot. It is not a public field like the child views.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView heading;

  @NonNull
  public final TextView storeUrl;

  @NonNull
  public final TextView storeUrlHeading;

  @NonNull
  public final TextView subHeading;

  private StoreFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView description,
      @NonNull TextView heading, @NonNull TextView storeUrl, @NonNull TextView storeUrlHeading,
      @NonNull TextView subHeading) {
    this.rootView = rootView;
    this.description = description;
    this.heading = heading;
    this.storeUrl = storeUrl;
    this.storeUrlHeading = storeUrlHeading;
    this.subHeading = subHeading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the new root rather than the parent; parent only supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.store_fragment, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null, even though
      // parent is marked @Nullable.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before every lookup, so when a break leaves this block it holds the id of the
    // first missing view. For example, if heading is absent, id stays at R.id.heading and
    // description is never reported.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.heading;
      TextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.store_url;
      TextView storeUrl = ViewBindings.findChildViewById(rootView, id);
      if (storeUrl == null) {
        break missingId;
      }

      id = R.id.store_url_heading;
      TextView storeUrlHeading = ViewBindings.findChildViewById(rootView, id);
      if (storeUrlHeading == null) {
        break missingId;
      }

      id = R.id.sub_heading;
      TextView subHeading = ViewBindings.findChildViewById(rootView, id);
      if (subHeading == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed. A root that is not a
      // ConstraintLayout therefore fails with ClassCastException, not with the missing-view
      // message.
      return new StoreFragmentBinding((ConstraintLayout) rootView, description, heading, storeUrl,
          storeUrlHeading, subHeading);
    }
    // Converts the numeric id into its package:type/entry resource name so the exception says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
