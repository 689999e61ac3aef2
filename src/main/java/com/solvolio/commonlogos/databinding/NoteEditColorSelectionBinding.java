/*
 * Binds a color selection panel whose root is a ColorSelectionView, resolving the color grid and
 * toolbar inside it. It has only bind; NoteBinding calls it twice, on the background and text
 * color include roots, giving two separate bindings of the same layout.
 */
package com.solvolio.commonlogos.databinding;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;
import com.solvolio.notes.view.edittabs.ColorSelectionView;
import com.solvolio.utility.view.ToolbarView;

public final class NoteEditColorSelectionBinding implements ViewBinding {
  @NonNull
  private final ColorSelectionView rootView;

  @NonNull
  public final GridView textColorGrid;

  /**
   * This is the same object as rootView; bind casts the root into this field as well.
   */
  @NonNull
  public final ColorSelectionView textColorSelectionView;

  @NonNull
  public final ToolbarView textColorToolbar;

  private NoteEditColorSelectionBinding(@NonNull ColorSelectionView rootView,
      @NonNull GridView textColorGrid, @NonNull ColorSelectionView textColorSelectionView,
      @NonNull ToolbarView textColorToolbar) {
    this.rootView = rootView;
    this.textColorGrid = textColorGrid;
    this.textColorSelectionView = textColorSelectionView;
    this.textColorToolbar = textColorToolbar;
  }

  @Override
  @NonNull
  public ColorSelectionView getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteEditColorSelectionBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.text_color_grid;
      GridView textColorGrid = ViewBindings.findChildViewById(rootView, id);
      if (textColorGrid == null) {
        break missingId;
      }

      // A root that is not a ColorSelectionView fails here with a ClassCastException, after the
      // grid lookup has already succeeded.
      ColorSelectionView textColorSelectionView = (ColorSelectionView) rootView;

      id = R.id.text_color_toolbar;
      ToolbarView textColorToolbar = ViewBindings.findChildViewById(rootView, id);
      if (textColorToolbar == null) {
        break missingId;
      }

      return new NoteEditColorSelectionBinding((ColorSelectionView) rootView, textColorGrid,
          textColorSelectionView, textColorToolbar);
    }
    // For example, a missing text_color_toolbar leaves id at R.id.text_color_toolbar, so the
    // message ends in id/text_color_toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
