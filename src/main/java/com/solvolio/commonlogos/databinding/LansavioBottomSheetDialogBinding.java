/*
 * Gives typed access to a bottom-sheet dialog layout through four required children. inflate
 * builds the layout and defers to bind. bind returns a binding only when every child is found by
 * id, and otherwise throws a NullPointerException naming the first missing one in lookup order.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

/**
 * Binds R.layout.lansavio_bottom_sheet_dialog, whose root is a ScrollView holding the title,
 * divider, linear layout and recycler view.
 */
public final class LansavioBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView defaultTitle;

  @NonNull
  public final LinearLayout dialogLinearLayout;

  @NonNull
  public final RecyclerView dialogRecyclerView;

  @NonNull
  public final View headerDivider;

  private LansavioBottomSheetDialogBinding(@NonNull ScrollView rootView,
      @NonNull TextView defaultTitle, @NonNull LinearLayout dialogLinearLayout,
      @NonNull RecyclerView dialogRecyclerView, @NonNull View headerDivider) {
    this.rootView = rootView;
    this.defaultTitle = defaultTitle;
    this.dialogLinearLayout = dialogLinearLayout;
    this.dialogRecyclerView = dialogRecyclerView;
    this.headerDivider = headerDivider;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LansavioBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the root gets no layout params from a parent and
    // stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LansavioBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false. When attachToParent is true, the method adds the view itself, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.lansavio_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LansavioBottomSheetDialogBinding bind(@NonNull View rootView) {
    // id names the lookup in progress, so the message after the block can identify which child was
    // missing.
    int id;
    missingId: {
      id = R.id.default_title;
      TextView defaultTitle = ViewBindings.findChildViewById(rootView, id);
      if (defaultTitle == null) {
        break missingId;
      }

      id = R.id.dialog_linear_layout;
      LinearLayout dialogLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogLinearLayout == null) {
        break missingId;
      }

      id = R.id.dialog_recycler_view;
      RecyclerView dialogRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (dialogRecyclerView == null) {
        break missingId;
      }

      id = R.id.header_divider;
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      // Casting to ScrollView throws ClassCastException if the layout's root is of another type.
      return new LansavioBottomSheetDialogBinding((ScrollView) rootView, defaultTitle,
          dialogLinearLayout, dialogRecyclerView, headerDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
