/*
 * Holds typed references to an AlertView, a divider, a RecyclerView, a clearable auto-complete
 * input and two TextViews under a ConstraintLayout root. An instance comes either from inflate,
 * which inflates R.layout.fragment_parallel_books_picker and passes the result to bind, or from
 * bind on a layout that is already inflated. bind looks up each child by ID in a fixed order and
 * throws, naming the first ID that is missing. getRoot returns the root that was given to bind.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;
import com.solvolio.utility.view.AlertView;
import com.solvolio.utility.view.text.ClearableAutoCompleteTextView;

public final class FragmentParallelBooksPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlertView alertView;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView listResources;

  @NonNull
  public final ClearableAutoCompleteTextView searchInput;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private FragmentParallelBooksPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlertView alertView, @NonNull View divider, @NonNull RecyclerView listResources,
      @NonNull ClearableAutoCompleteTextView searchInput, @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.alertView = alertView;
    this.divider = divider;
    this.listResources = listResources;
    this.searchInput = searchInput;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false even when attaching, because LayoutInflater returns the
   * parent rather than the new view when it attaches by itself. Passing parent still lets the new
   * root take its layout parameters. addView then attaches it by hand, so bind always receives the
   * inflated root.
   */
  @NonNull
  public static FragmentParallelBooksPickerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_parallel_books_picker, parent, false);
    // parent is declared non-null, and it must be, since addView is called on it whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentParallelBooksPickerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // As in the other bindings, id is set before each lookup so that the failing ID survives the
    // break. If search_input is missing, for example, the alert view, divider and list have
    // already been found, and subtitle and title are never looked up.
    missingId: {
      id = R.id.alert_view;
      AlertView alertView = ViewBindings.findChildViewById(rootView, id);
      if (alertView == null) {
        break missingId;
      }

      // Looked up as a plain View, so any view class carrying this ID satisfies the lookup.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.list_resources;
      RecyclerView listResources = ViewBindings.findChildViewById(rootView, id);
      if (listResources == null) {
        break missingId;
      }

      id = R.id.search_input;
      ClearableAutoCompleteTextView searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a root of another type throws ClassCastException at
      // this point.
      return new FragmentParallelBooksPickerBinding((ConstraintLayout) rootView, alertView, divider,
          listResources, searchInput, subtitle, title);
    }
    // Converts the last ID tried into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
