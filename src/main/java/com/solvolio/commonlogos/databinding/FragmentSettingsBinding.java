/*
 * Binds the settings fragment layout, giving typed access to a content container and a toolbar
 * under a ConstraintLayout root. bind looks up both children by id in that order and returns a
 * filled binding, or throws naming the first one missing.
 */
package com.solvolio.commonlogos.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;
import com.solvolio.utility.view.ToolbarView;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout settingsContent;

  @NonNull
  public final ToolbarView toolbar;

  private FragmentSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout settingsContent, @NonNull ToolbarView toolbar) {
    this.rootView = rootView;
    this.settingsContent = settingsContent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding the missing view's id, so the
    // constructor is skipped and the throw below is reached.
    missingId: {
      id = R.id.settings_content;
      FrameLayout settingsContent = ViewBindings.findChildViewById(rootView, id);
      if (settingsContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting the root fails with a ClassCastException if the bound view is not a
      // ConstraintLayout.
      return new FragmentSettingsBinding((ConstraintLayout) rootView, settingsContent, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
