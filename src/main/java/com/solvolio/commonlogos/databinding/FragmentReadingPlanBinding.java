/*
 * Holds typed references to the views of the reading-plan fragment layout, so callers need not
 * look each one up by id. The constructor is private, so the only way to get an instance is
 * through inflate, which builds the layout, or through bind, which wraps an existing view tree.
 * bind looks up each required child in a fixed order and wraps the nested toolbar in its own
 * WorkspaceToolbarBinding. The first child it cannot find ends the binding with a
 * NullPointerException that names that view's resource id.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class FragmentReadingPlanBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object as readingPlanContainer.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView invalidText;

  /**
   * Not looked up by id: bind casts the root view itself, so this and rootView are the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout readingPlanContainer;

  @NonNull
  public final WorkspaceToolbarBinding readingPlanToolbar;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentReadingPlanBinding(@NonNull LinearLayout rootView,
      @NonNull TextView invalidText, @NonNull LinearLayout readingPlanContainer,
      @NonNull WorkspaceToolbarBinding readingPlanToolbar, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.invalidText = invalidText;
    this.readingPlanContainer = readingPlanContainer;
    this.readingPlanToolbar = readingPlanToolbar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReadingPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root, with parent used only for layout
    // parameters; attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_reading_plan, parent, false);
    if (attachToParent) {
      // A null parent is allowed only when attachToParent is false; with true, this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReadingPlanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this block with id still holding the id it was looking for,
    // so the code after the block can report exactly which view was missing.
    missingId: {
      id = R.id.invalid_text;
      TextView invalidText = ViewBindings.findChildViewById(rootView, id);
      if (invalidText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException before any later
      // lookup runs.
      LinearLayout readingPlanContainer = (LinearLayout) rootView;

      id = R.id.reading_plan_toolbar;
      View readingPlanToolbar = ViewBindings.findChildViewById(rootView, id);
      if (readingPlanToolbar == null) {
        break missingId;
      }
      // The toolbar's own binding checks its children too, so a broken toolbar layout can fail
      // here with that binding's error.
      WorkspaceToolbarBinding binding_readingPlanToolbar = WorkspaceToolbarBinding.bind(readingPlanToolbar);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentReadingPlanBinding((LinearLayout) rootView, invalidText,
          readingPlanContainer, binding_readingPlanToolbar, recyclerView);
    }
    // Reached only through a break; getResourceName turns the numeric id into its readable
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
