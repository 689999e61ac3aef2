/*
 * Binds the verse picker layout, exposing a nested toolbar binding and a ViewPager under a
 * ConstraintLayout root. bind finds the toolbar view, wraps it, then finds the pager, and either
 * returns the binding or throws naming the first missing id.
 */
package com.solvolio.commonlogos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.solvolio.commonlogos.R;

public final class FragmentVersePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the toolbar as a nested WorkspaceToolbarBinding, so its inner views are reached through
   * that object.
   */
  @NonNull
  public final WorkspaceToolbarBinding versePickerToolbar;

  @NonNull
  public final ViewPager viewPager;

  private FragmentVersePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull WorkspaceToolbarBinding versePickerToolbar, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.versePickerToolbar = versePickerToolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVersePickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.verse_picker_toolbar;
      View versePickerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (versePickerToolbar == null) {
        break missingId;
      }
      // The toolbar is wrapped before the pager is looked up, so this nested bind runs even when
      // view_pager turns out to be missing.
      WorkspaceToolbarBinding binding_versePickerToolbar = WorkspaceToolbarBinding.bind(versePickerToolbar);

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentVersePickerBinding((ConstraintLayout) rootView, binding_versePickerToolbar,
          viewPager);
    }
    // id still holds the lookup that failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
