/*
 * Binds four required child views of a layout and stores the root as a plain View, with no cast,
 * so any root type is accepted. bind checks appBarLayout, toolbar_picker, worksheetViewPager and
 * workspaceTabLayout in that order and throws on the first one it cannot find. No inflate method
 * is present, so the caller must pass in a view that is already inflated.
 */
package com.solvolio.commonlogos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.solvolio.commonlogos.R;
import com.solvolio.utility.view.ToolbarView;

public final class WorksheetPickerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ToolbarView toolbarPicker;

  @NonNull
  public final ViewPager worksheetViewPager;

  @NonNull
  public final TabLayout workspaceTabLayout;

  private WorksheetPickerBinding(@NonNull View rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull ToolbarView toolbarPicker, @NonNull ViewPager worksheetViewPager,
      @NonNull TabLayout workspaceTabLayout) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.toolbarPicker = toolbarPicker;
    this.worksheetViewPager = worksheetViewPager;
    this.workspaceTabLayout = workspaceTabLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WorksheetPickerBinding bind(@NonNull View rootView) {
    // Left holding the id that failed when the block below exits early.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_picker;
      ToolbarView toolbarPicker = ViewBindings.findChildViewById(rootView, id);
      if (toolbarPicker == null) {
        break missingId;
      }

      id = R.id.worksheetViewPager;
      ViewPager worksheetViewPager = ViewBindings.findChildViewById(rootView, id);
      if (worksheetViewPager == null) {
        break missingId;
      }

      id = R.id.workspaceTabLayout;
      TabLayout workspaceTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (workspaceTabLayout == null) {
        break missingId;
      }

      // Unlike the bindings with a typed root, nothing is cast here, so getRoot returns plain
      // View.
      return new WorksheetPickerBinding(rootView, appBarLayout, toolbarPicker, worksheetViewPager,
          workspaceTabLayout);
    }
    // The message names the first absent view; for example, if the app bar is found but
    // toolbar_picker is not, the name ends in id/toolbar_picker.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
