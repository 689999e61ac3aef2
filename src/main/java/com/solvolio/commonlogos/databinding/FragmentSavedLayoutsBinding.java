/*
 * Holds typed references to an ImageButton, a TextView used as a button, a RecyclerView list and a
 * title under a ConstraintLayout root. bind looks each child up by ID in that order and either
 * builds the instance or throws a NullPointerException naming the first missing ID. getRoot
 * returns the root given to bind. No inflate method is declared, so the layout must be inflated
 * before bind is called.
 */
package com.solvolio.commonlogos.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class FragmentSavedLayoutsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * An ImageButton, so a view of a different class with this ID would not match the declared type.
   */
  @NonNull
  public final ImageButton buttonCloseMenu;

  /**
   * Declared as a TextView even though its ID marks it as a button, so any TextView subclass,
   * including Button, fits here.
   */
  @NonNull
  public final TextView buttonNew;

  @NonNull
  public final RecyclerView listSavedLayouts;

  @NonNull
  public final TextView title;

  private FragmentSavedLayoutsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonCloseMenu, @NonNull TextView buttonNew,
      @NonNull RecyclerView listSavedLayouts, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonCloseMenu = buttonCloseMenu;
    this.buttonNew = buttonNew;
    this.listSavedLayouts = listSavedLayouts;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSavedLayoutsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup so the message below names the first missing view; for example,
    // if list_saved_layouts is missing, both buttons are found, title is never looked up, and the
    // error names list_saved_layouts.
    missingId: {
      id = R.id.button_close_menu;
      ImageButton buttonCloseMenu = ViewBindings.findChildViewById(rootView, id);
      if (buttonCloseMenu == null) {
        break missingId;
      }

      id = R.id.button_new;
      TextView buttonNew = ViewBindings.findChildViewById(rootView, id);
      if (buttonNew == null) {
        break missingId;
      }

      id = R.id.list_saved_layouts;
      RecyclerView listSavedLayouts = ViewBindings.findChildViewById(rootView, id);
      if (listSavedLayouts == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all four
      // children were found.
      return new FragmentSavedLayoutsBinding((ConstraintLayout) rootView, buttonCloseMenu,
          buttonNew, listSavedLayouts, title);
    }
    // Reached only through a break out of the labeled block, with id holding the ID whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
