/*
 * Binds the alignment and bullet editing panel, which is used as an included sub-layout. It has
 * only bind, which NoteBinding.bind calls on the view found under note_edit_align_bullet_tab. bind
 * resolves three spacer or divider views and seven ImageView controls for alignment, bullets,
 * indentation and ordered lists, checking them in a fixed order. All fields are final and set once
 * through the private constructor, so a binding never exposes a null view; a missing one aborts
 * with a NullPointerException naming its ID.
 */
package com.solvolio.commonlogos.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class NoteEditAlignBulletBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field, bottomPadding and notesBulletsRightPadding are plain View fields; bind only
   * requires them to exist and accepts any View subclass.
   */
  @NonNull
  public final View alignBulletDivider;

  @NonNull
  public final View bottomPadding;

  @NonNull
  public final View notesBulletsRightPadding;

  /**
   * The controls from here on are typed as ImageView. A view with one of these IDs that is not an
   * ImageView causes a ClassCastException in bind rather than the missing-view error.
   */
  @NonNull
  public final ImageView notesEditAlignCenter;

  @NonNull
  public final ImageView notesEditAlignLeft;

  @NonNull
  public final ImageView notesEditAlignRight;

  @NonNull
  public final ImageView notesEditBullets;

  @NonNull
  public final ImageView notesEditIndentDecrease;

  @NonNull
  public final ImageView notesEditIndentIncrease;

  @NonNull
  public final ImageView notesEditOrderedList;

  private NoteEditAlignBulletBinding(@NonNull ConstraintLayout rootView,
      @NonNull View alignBulletDivider, @NonNull View bottomPadding,
      @NonNull View notesBulletsRightPadding, @NonNull ImageView notesEditAlignCenter,
      @NonNull ImageView notesEditAlignLeft, @NonNull ImageView notesEditAlignRight,
      @NonNull ImageView notesEditBullets, @NonNull ImageView notesEditIndentDecrease,
      @NonNull ImageView notesEditIndentIncrease, @NonNull ImageView notesEditOrderedList) {
    this.rootView = rootView;
    this.alignBulletDivider = alignBulletDivider;
    this.bottomPadding = bottomPadding;
    this.notesBulletsRightPadding = notesBulletsRightPadding;
    this.notesEditAlignCenter = notesEditAlignCenter;
    this.notesEditAlignLeft = notesEditAlignLeft;
    this.notesEditAlignRight = notesEditAlignRight;
    this.notesEditBullets = notesEditBullets;
    this.notesEditIndentDecrease = notesEditIndentDecrease;
    this.notesEditIndentIncrease = notesEditIndentIncrease;
    this.notesEditOrderedList = notesEditOrderedList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteEditAlignBulletBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // Resource names in this layout mix camelCase and snake_case, but both map to camelCase
      // fields. For example, alignBulletDivider and notes_bullets_right_padding become
      // alignBulletDivider and notesBulletsRightPadding.
      id = R.id.alignBulletDivider;
      View alignBulletDivider = ViewBindings.findChildViewById(rootView, id);
      if (alignBulletDivider == null) {
        break missingId;
      }

      id = R.id.bottomPadding;
      View bottomPadding = ViewBindings.findChildViewById(rootView, id);
      if (bottomPadding == null) {
        break missingId;
      }

      id = R.id.notes_bullets_right_padding;
      View notesBulletsRightPadding = ViewBindings.findChildViewById(rootView, id);
      if (notesBulletsRightPadding == null) {
        break missingId;
      }

      id = R.id.notes_edit_align_center;
      ImageView notesEditAlignCenter = ViewBindings.findChildViewById(rootView, id);
      if (notesEditAlignCenter == null) {
        break missingId;
      }

      id = R.id.notes_edit_align_left;
      ImageView notesEditAlignLeft = ViewBindings.findChildViewById(rootView, id);
      if (notesEditAlignLeft == null) {
        break missingId;
      }

      id = R.id.notes_edit_align_right;
      ImageView notesEditAlignRight = ViewBindings.findChildViewById(rootView, id);
      if (notesEditAlignRight == null) {
        break missingId;
      }

      id = R.id.notes_edit_bullets;
      ImageView notesEditBullets = ViewBindings.findChildViewById(rootView, id);
      if (notesEditBullets == null) {
        break missingId;
      }

      id = R.id.notes_edit_indent_decrease;
      ImageView notesEditIndentDecrease = ViewBindings.findChildViewById(rootView, id);
      if (notesEditIndentDecrease == null) {
        break missingId;
      }

      id = R.id.notes_edit_indent_increase;
      ImageView notesEditIndentIncrease = ViewBindings.findChildViewById(rootView, id);
      if (notesEditIndentIncrease == null) {
        break missingId;
      }

      id = R.id.notes_edit_ordered_list;
      ImageView notesEditOrderedList = ViewBindings.findChildViewById(rootView, id);
      if (notesEditOrderedList == null) {
        break missingId;
      }

      // The arguments must keep the constructor's parameter order. Most of them are ImageView, so
      // a swap, for example notesEditAlignLeft with notesEditAlignRight, compiles but wires the
      // wrong control.
      return new NoteEditAlignBulletBinding((ConstraintLayout) rootView, alignBulletDivider,
          bottomPadding, notesBulletsRightPadding, notesEditAlignCenter, notesEditAlignLeft,
          notesEditAlignRight, notesEditBullets, notesEditIndentDecrease, notesEditIndentIncrease,
          notesEditOrderedList);
    }
    // For example, if notes_edit_bullets is absent, the six lookups before it have succeeded and
    // id holds R.id.notes_edit_bullets. Only that name is reported, even if
    // notes_edit_ordered_list is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
