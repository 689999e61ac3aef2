/*
 * Binds the library_main layout, a ConstraintLayout containing a workspace toolbar and a
 * LibraryViewPager, into typed fields. The toolbar is an included layout, so bind wraps it in its
 * own WorkspaceToolbarBinding instead of exposing the raw view, which gives callers nested access
 * to the toolbar's children.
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

import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.library.view.LibraryViewPager;

public final class LibraryMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the included toolbar, built from the view found under library_main_toolbar.
   */
  @NonNull
  public final WorkspaceToolbarBinding libraryMainToolbar;

  @NonNull
  public final LibraryViewPager libraryMainViewPager;

  private LibraryMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull WorkspaceToolbarBinding libraryMainToolbar,
      @NonNull LibraryViewPager libraryMainViewPager) {
    this.rootView = rootView;
    this.libraryMainToolbar = libraryMainToolbar;
    this.libraryMainViewPager = libraryMainViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so layout params come from parent while attaching stays an
    // explicit step. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.library_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibraryMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.library_main_toolbar;
      View libraryMainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (libraryMainToolbar == null) {
        break missingId;
      }
      // The toolbar is bound before the view pager lookup, so any exception from
      // WorkspaceToolbarBinding.bind is thrown before the view pager is searched for.
      WorkspaceToolbarBinding binding_libraryMainToolbar = WorkspaceToolbarBinding.bind(libraryMainToolbar);

      id = R.id.library_main_view_pager;
      LibraryViewPager libraryMainViewPager = ViewBindings.findChildViewById(rootView, id);
      if (libraryMainViewPager == null) {
        break missingId;
      }

      return new LibraryMainBinding((ConstraintLayout) rootView, binding_libraryMainToolbar,
          libraryMainViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
