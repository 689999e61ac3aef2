/*
 * Collects the eight ImageButtons of a ConstraintLayout-rooted layout into final public fields.
 * Only bind is offered, so the caller must already have the inflated view tree and passes its root
 * in. bind resolves every button by id before constructing the holder, and getRoot returns that
 * same root. Nothing here sets listeners or state; callers read the public fields after binding.
 */
package com.solvolio.commonlogos.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class PopupTabletLayoutsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonTiles1;

  @NonNull
  public final ImageButton buttonTiles11;

  @NonNull
  public final ImageButton buttonTiles111;

  @NonNull
  public final ImageButton buttonTiles112;

  @NonNull
  public final ImageButton buttonTiles12;

  @NonNull
  public final ImageButton buttonTiles2;

  @NonNull
  public final ImageButton buttonTiles21;

  @NonNull
  public final ImageButton buttonTiles22;

  private PopupTabletLayoutsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonTiles1, @NonNull ImageButton buttonTiles11,
      @NonNull ImageButton buttonTiles111, @NonNull ImageButton buttonTiles112,
      @NonNull ImageButton buttonTiles12, @NonNull ImageButton buttonTiles2,
      @NonNull ImageButton buttonTiles21, @NonNull ImageButton buttonTiles22) {
    this.rootView = rootView;
    this.buttonTiles1 = buttonTiles1;
    this.buttonTiles11 = buttonTiles11;
    this.buttonTiles111 = buttonTiles111;
    this.buttonTiles112 = buttonTiles112;
    this.buttonTiles12 = buttonTiles12;
    this.buttonTiles2 = buttonTiles2;
    this.buttonTiles21 = buttonTiles21;
    this.buttonTiles22 = buttonTiles22;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be the ConstraintLayout that contains all eight ids. A missing id throws
   * NullPointerException naming it, and a root of another type throws ClassCastException at the
   * constructor call.
   */
  @NonNull
  public static PopupTabletLayoutsBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup so that, when the block breaks, it holds exactly the
    // failing id: if button_tiles_1_1_2 is the first one missing, the first three lookups succeed
    // and the message names button_tiles_1_1_2.
    missingId: {
      id = R.id.button_tiles_1;
      ImageButton buttonTiles1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonTiles1 == null) {
        break missingId;
      }

      id = R.id.button_tiles_1_1;
      ImageButton buttonTiles11 = ViewBindings.findChildViewById(rootView, id);
      if (buttonTiles11 == null) {
        break missingId;
      }

      id = R.id.button_tiles_1_1_1;
      ImageButton buttonTiles111 = ViewBindings.findChildViewById(rootView, id);
      if (buttonTiles111 == null) {
        break missingId;
      }

      id = R.id.button_tiles_1_1_2;
      ImageButton buttonTiles112 = ViewBindings.findChildViewById(rootView, id);
      if (buttonTiles112 == null) {
        break missingId;
      }

      id = R.id.button_tiles_1_2;
      ImageButton buttonTiles12 = ViewBindings.findChildViewById(rootView, id);
      if (buttonTiles12 == null) {
        break missingId;
      }

      id = R.id.button_tiles_2;
      ImageButton buttonTiles2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonTiles2 == null) {
        break missingId;
      }

      id = R.id.button_tiles_2_1;
      ImageButton buttonTiles21 = ViewBindings.findChildViewById(rootView, id);
      if (buttonTiles21 == null) {
        break missingId;
      }

      id = R.id.button_tiles_2_2;
      ImageButton buttonTiles22 = ViewBindings.findChildViewById(rootView, id);
      if (buttonTiles22 == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null, which keeps the @NonNull promise on
      // every field.
      return new PopupTabletLayoutsBinding((ConstraintLayout) rootView, buttonTiles1, buttonTiles11,
          buttonTiles111, buttonTiles112, buttonTiles12, buttonTiles2, buttonTiles21, buttonTiles22);
    }
    // Resolves the failing numeric id back to its resource name, so the error reads as a layout id
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
