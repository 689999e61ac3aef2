/*
 * Keeps direct references to the reference-range builder screen: a recycler list, a references
 * label, a title, a toolbar and an editable range title. inflate creates the screen from its
 * layout and calls bind. bind looks up the five children in order and throws on the first missing
 * one. The fields are final and are set once by the private constructor.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;
import com.solvolio.utility.view.ToolbarView;

public final class ReferenceRangeBuilderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView references;

  @NonNull
  public final TextView title;

  /**
   * A ToolbarView found directly by ID, unlike the screens that hold a nested
   * WorkspaceToolbarBinding. Callers get the view itself, not a binding.
   */
  @NonNull
  public final ToolbarView toolbar;

  /**
   * An EditText, so callers can read the title the user types from this field.
   */
  @NonNull
  public final EditText userRangeTitle;

  private ReferenceRangeBuilderBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recycler, @NonNull TextView references, @NonNull TextView title,
      @NonNull ToolbarView toolbar, @NonNull EditText userRangeTitle) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.references = references;
    this.title = title;
    this.toolbar = toolbar;
    this.userRangeTitle = userRangeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReferenceRangeBuilderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false defers attaching to the next check. parent must then be non-null if attachToParent is
    // true.
    View root = inflater.inflate(R.layout.reference_range_builder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReferenceRangeBuilderBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so the failure path knows which of the five IDs was missing.
    int id;
    // Any null result jumps past the return to the exception after this block.
    missingId: {
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.references;
      TextView references = ViewBindings.findChildViewById(rootView, id);
      if (references == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Searched last, so its absence is reported only when the four earlier views exist.
      id = R.id.user_range_title;
      EditText userRangeTitle = ViewBindings.findChildViewById(rootView, id);
      if (userRangeTitle == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed. A root that is not a ConstraintLayout
      // throws ClassCastException.
      return new ReferenceRangeBuilderBinding((ConstraintLayout) rootView, recycler, references,
          title, toolbar, userRangeTitle);
    }
    // Converts the ID still held in id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
