/*
 * Holds typed references to a library screen's ViewPager2, ToolbarView and TabLayout under a
 * ConstraintLayout root. inflate builds the view from the print_library_fragment layout and hands
 * it to bind, which looks up the three children by id in order and passes them to the private
 * constructor. Any missing child stops the search with an exception naming the first absent id.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.solvolio.commonlogos.R;
import com.solvolio.utility.view.ToolbarView;

public final class PrintLibraryFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final ToolbarView toolbar;

  @NonNull
  public final TabLayout workspaceTabLayout;

  private PrintLibraryFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 pager, @NonNull ToolbarView toolbar,
      @NonNull TabLayout workspaceTabLayout) {
    this.rootView = rootView;
    this.pager = pager;
    this.toolbar = toolbar;
    this.workspaceTabLayout = workspaceTabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrintLibraryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null here, but attachToParent set to true needs a non-null parent, because
    // addView is called on it; with a null parent the root's own layout parameters are not
    // resolved at inflate time.
    View root = inflater.inflate(R.layout.print_library_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrintLibraryFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup leaves this block early with id set to the id just searched for.
    missingId: {
      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.workspace_tab_layout;
      TabLayout workspaceTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (workspaceTabLayout == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast requires the layout root to be a
      // ConstraintLayout.
      return new PrintLibraryFragmentBinding((ConstraintLayout) rootView, pager, toolbar,
          workspaceTabLayout);
    }
    // If both the toolbar and the tab layout are absent, the name of toolbar is reported, since it
    // is searched first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
