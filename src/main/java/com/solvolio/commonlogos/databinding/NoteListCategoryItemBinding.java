/*
 * Binds a ConstraintLayout root and fifteen of its descendants (five text views, a checkbox, two
 * FrameLayouts, four image views, a nested ConstraintLayout and two plain views) to public fields.
 * Besides bind, it offers inflate, which creates the view from R.layout.note_list_category_item,
 * optionally attaches it and then hands it to bind, so both paths end in the same lookup. bind
 * checks every id in a fixed order and throws a NullPointerException naming the first missing one.
 * The private constructor runs only when all are found.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class NoteListCategoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView additionAnchors;

  @NonNull
  public final TextView anchorPreview;

  /**
   * A nested ConstraintLayout distinct from rootView; because it is a descendant, it is found by
   * id like any other child.
   */
  @NonNull
  public final ConstraintLayout anchorsView;

  @NonNull
  public final FrameLayout highlightIcon;

  @NonNull
  public final ImageView highlightIconBackground;

  @NonNull
  public final ImageView highlightIconForeground;

  @NonNull
  public final TextView noteContentsSimplified;

  @NonNull
  public final TextView noteEditTime;

  @NonNull
  public final FrameLayout noteIcon;

  @NonNull
  public final ImageView noteIconBackground;

  @NonNull
  public final ImageView noteIconForeground;

  @NonNull
  public final CheckBox notesItemCheckbox;

  @NonNull
  public final View padding;

  @NonNull
  public final View quoteBar;

  @NonNull
  public final TextView referenceTitle;

  private NoteListCategoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView additionAnchors, @NonNull TextView anchorPreview,
      @NonNull ConstraintLayout anchorsView, @NonNull FrameLayout highlightIcon,
      @NonNull ImageView highlightIconBackground, @NonNull ImageView highlightIconForeground,
      @NonNull TextView noteContentsSimplified, @NonNull TextView noteEditTime,
      @NonNull FrameLayout noteIcon, @NonNull ImageView noteIconBackground,
      @NonNull ImageView noteIconForeground, @NonNull CheckBox notesItemCheckbox,
      @NonNull View padding, @NonNull View quoteBar, @NonNull TextView referenceTitle) {
    this.rootView = rootView;
    this.additionAnchors = additionAnchors;
    this.anchorPreview = anchorPreview;
    this.anchorsView = anchorsView;
    this.highlightIcon = highlightIcon;
    this.highlightIconBackground = highlightIconBackground;
    this.highlightIconForeground = highlightIconForeground;
    this.noteContentsSimplified = noteContentsSimplified;
    this.noteEditTime = noteEditTime;
    this.noteIcon = noteIcon;
    this.noteIconBackground = noteIconBackground;
    this.noteIconForeground = noteIconForeground;
    this.notesItemCheckbox = notesItemCheckbox;
    this.padding = padding;
    this.quoteBar = quoteBar;
    this.referenceTitle = referenceTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent is required even when attachToParent is false. It is passed to the inflater so the
   * root's layout params are built for that parent's type, while the false flag keeps the inflater
   * from attaching it.
   */
  @NonNull
  public static NoteListCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.note_list_category_item, parent, false);
    // Attaching with addView after inflation leaves root pointing at the inflated view rather than
    // at parent, which is the view bind needs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so when attachToParent is true a missing id throws with the
    // view already added to parent.
    return bind(root);
  }

  /**
   * Checks the fifteen ids in field order. For example, if note_icon is missing, the eight lookups
   * before it succeed, id holds R.id.note_icon at the break, and later ids such as
   * notes_item_checkbox are never tried.
   */
  @NonNull
  public static NoteListCategoryItemBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with id holding that view's id.
    int id;
    missingId: {
      id = R.id.addition_anchors;
      TextView additionAnchors = ViewBindings.findChildViewById(rootView, id);
      if (additionAnchors == null) {
        break missingId;
      }

      id = R.id.anchor_preview;
      TextView anchorPreview = ViewBindings.findChildViewById(rootView, id);
      if (anchorPreview == null) {
        break missingId;
      }

      id = R.id.anchors_view;
      // The declared local type drives the cast of the helper's generic result, so an element of
      // another class under anchors_view throws ClassCastException here rather than being reported
      // missing.
      ConstraintLayout anchorsView = ViewBindings.findChildViewById(rootView, id);
      if (anchorsView == null) {
        break missingId;
      }

      id = R.id.highlight_icon;
      FrameLayout highlightIcon = ViewBindings.findChildViewById(rootView, id);
      if (highlightIcon == null) {
        break missingId;
      }

      id = R.id.highlight_icon_background;
      ImageView highlightIconBackground = ViewBindings.findChildViewById(rootView, id);
      if (highlightIconBackground == null) {
        break missingId;
      }

      id = R.id.highlight_icon_foreground;
      ImageView highlightIconForeground = ViewBindings.findChildViewById(rootView, id);
      if (highlightIconForeground == null) {
        break missingId;
      }

      id = R.id.note_contents_simplified;
      TextView noteContentsSimplified = ViewBindings.findChildViewById(rootView, id);
      if (noteContentsSimplified == null) {
        break missingId;
      }

      id = R.id.note_edit_time;
      TextView noteEditTime = ViewBindings.findChildViewById(rootView, id);
      if (noteEditTime == null) {
        break missingId;
      }

      id = R.id.note_icon;
      FrameLayout noteIcon = ViewBindings.findChildViewById(rootView, id);
      if (noteIcon == null) {
        break missingId;
      }

      id = R.id.note_icon_background;
      ImageView noteIconBackground = ViewBindings.findChildViewById(rootView, id);
      if (noteIconBackground == null) {
        break missingId;
      }

      id = R.id.note_icon_foreground;
      ImageView noteIconForeground = ViewBindings.findChildViewById(rootView, id);
      if (noteIconForeground == null) {
        break missingId;
      }

      id = R.id.notes_item_checkbox;
      CheckBox notesItemCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (notesItemCheckbox == null) {
        break missingId;
      }

      id = R.id.padding;
      View padding = ViewBindings.findChildViewById(rootView, id);
      if (padding == null) {
        break missingId;
      }

      id = R.id.quote_bar;
      View quoteBar = ViewBindings.findChildViewById(rootView, id);
      if (quoteBar == null) {
        break missingId;
      }

      id = R.id.reference_title;
      TextView referenceTitle = ViewBindings.findChildViewById(rootView, id);
      if (referenceTitle == null) {
        break missingId;
      }

      // All fifteen references plus the cast root go to the constructor in field order. A
      // ClassCastException from the root cast surfaces only here, after every child check has
      // passed.
      return new NoteListCategoryItemBinding((ConstraintLayout) rootView, additionAnchors,
          anchorPreview, anchorsView, highlightIcon, highlightIconBackground,
          highlightIconForeground, noteContentsSimplified, noteEditTime, noteIcon,
          noteIconBackground, noteIconForeground, notesItemCheckbox, padding, quoteBar,
          referenceTitle);
    }
    // For the case traced on bind, the message ends in id/note_icon, in the fully qualified
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
