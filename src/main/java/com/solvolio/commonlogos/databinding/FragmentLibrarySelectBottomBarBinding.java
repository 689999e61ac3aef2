/*
 * Binds a LinearLayout root that holds a kebab menu image and a text view. It offers no inflate
 * method, so FragmentLibraryBinding reaches it by passing the included view to bind.
 */
package com.solvolio.commonlogos.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class FragmentLibrarySelectBottomBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView kebabMenu;

  /**
   * Holds the same LinearLayout as rootView, since bind uses the root for both fields.
   */
  @NonNull
  public final LinearLayout selectBottomBar;

  @NonNull
  public final TextView text;

  private FragmentLibrarySelectBottomBarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView kebabMenu, @NonNull LinearLayout selectBottomBar, @NonNull TextView text) {
    this.rootView = rootView;
    this.kebabMenu = kebabMenu;
    this.selectBottomBar = selectBottomBar;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLibrarySelectBottomBarBinding bind(@NonNull View rootView) {
    int id;
    // Only two children are searched; lookup stops at the first null, and the exception names that
    // id.
    missingId: {
      id = R.id.kebab_menu;
      ImageView kebabMenu = ViewBindings.findChildViewById(rootView, id);
      if (kebabMenu == null) {
        break missingId;
      }

      // Cast without a null check; a root other than a LinearLayout throws ClassCastException
      // before text is looked up.
      LinearLayout selectBottomBar = (LinearLayout) rootView;

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new FragmentLibrarySelectBottomBarBinding((LinearLayout) rootView, kebabMenu,
          selectBottomBar, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
