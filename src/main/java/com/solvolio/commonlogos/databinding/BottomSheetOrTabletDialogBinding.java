/*
 * Binds a dialog layout whose root is a ConstraintLayout and whose only required child is
 * container. The close button and grabber may be absent, so their fields can be null. inflate
 * creates the tree from bottom_sheet_or_tablet_dialog and delegates to bind, which throws a
 * NullPointerException naming container if that view is missing.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

/**
 * Binding for the bottom sheet or tablet dialog layout.
 */
public final class BottomSheetOrTabletDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Null when the bound layout has no button_close_menu view, so callers must check it before use.
   */
  @Nullable
  public final ImageButton buttonCloseMenu;

  @NonNull
  public final View container;

  /**
   * Null when the bound layout has no grabber view.
   */
  @Nullable
  public final View grabber;

  private BottomSheetOrTabletDialogBinding(@NonNull ConstraintLayout rootView,
      @Nullable ImageButton buttonCloseMenu, @NonNull View container, @Nullable View grabber) {
    this.rootView = rootView;
    this.buttonCloseMenu = buttonCloseMenu;
    this.container = container;
    this.grabber = grabber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetOrTabletDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The same attach rule applies as in the other inflate methods: parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_sheet_or_tablet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetOrTabletDialogBinding bind(@NonNull View rootView) {
    // The close button and grabber are optional; only the container is required.
    ImageButton buttonCloseMenu = ViewBindings.findChildViewById(rootView, R.id.button_close_menu);

    // This is the only check in bind that can fail. An absent optional view never stops binding.
    int id = R.id.container;
    View container = ViewBindings.findChildViewById(rootView, id);
    if (container == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    View grabber = ViewBindings.findChildViewById(rootView, R.id.grabber);

    // The root is cast last, after container has been found. A root of another type throws
    // ClassCastException.
    return new BottomSheetOrTabletDialogBinding((ConstraintLayout) rootView, buttonCloseMenu,
        container, grabber);
  }
}
