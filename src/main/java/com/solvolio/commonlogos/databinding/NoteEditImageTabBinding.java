/*
 * Binds a ConstraintLayout root and two of its TextView descendants to fields through the same
 * bind-only pattern. Both ids are looked up in turn, a missing one becomes a NullPointerException
 * naming it, and only a complete pair reaches the private constructor.
 */
package com.solvolio.commonlogos.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class NoteEditImageTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView notesEditOpenCamera;

  @NonNull
  public final TextView notesEditOpenPhotoLibrary;

  private NoteEditImageTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView notesEditOpenCamera, @NonNull TextView notesEditOpenPhotoLibrary) {
    this.rootView = rootView;
    this.notesEditOpenCamera = notesEditOpenCamera;
    this.notesEditOpenPhotoLibrary = notesEditOpenPhotoLibrary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteEditImageTabBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with id holding that view's id.
    int id;
    missingId: {
      // If notes_edit_open_camera is absent, the second id is never looked up and the message
      // names the first.
      id = R.id.notes_edit_open_camera;
      TextView notesEditOpenCamera = ViewBindings.findChildViewById(rootView, id);
      if (notesEditOpenCamera == null) {
        break missingId;
      }

      id = R.id.notes_edit_open_photo_library;
      TextView notesEditOpenPhotoLibrary = ViewBindings.findChildViewById(rootView, id);
      if (notesEditOpenPhotoLibrary == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after both lookups succeed, so a root of another type
      // throws ClassCastException rather than the missing-view error.
      return new NoteEditImageTabBinding((ConstraintLayout) rootView, notesEditOpenCamera,
          notesEditOpenPhotoLibrary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
