/*
 * Maps an already-inflated ConstraintLayout and 24 of its descendants (buttons, image views, text
 * views and plain divider views) onto public final fields, so callers reach each control without
 * their own findViewById calls. The static bind is the only way in. It resolves every id in a
 * fixed order, and only when all 24 are found does it call the private constructor, which just
 * stores the references. A missing id stops the walk at that view and becomes a
 * NullPointerException naming it, so the layout and this class must change together. No inflate
 * method is offered, so the caller must supply a view that is already inflated.
 */
package com.solvolio.commonlogos.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class NoteEditFontStyleBinding implements ViewBinding {
  /**
   * The root handed to bind, kept under its cast type; getRoot returns this exact object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View fontSizeDivider;

  @NonNull
  public final ImageView notesClearFormatting;

  @NonNull
  public final Button notesEditBackgroundColor;

  @NonNull
  public final ImageView notesEditBackgroundColorArrow;

  @NonNull
  public final ImageView notesEditBackgroundColorBox;

  @NonNull
  public final ImageView notesEditBold;

  @NonNull
  public final ImageView notesEditItalic;

  @NonNull
  public final Button notesEditSize;

  @NonNull
  public final ImageView notesEditStrikeThrough;

  @NonNull
  public final ImageView notesEditSubscript;

  @NonNull
  public final ImageView notesEditSuperscript;

  @NonNull
  public final Button notesEditTextColor;

  @NonNull
  public final ImageView notesEditTextColorArrow;

  @NonNull
  public final ImageView notesEditTextColorBox;

  @NonNull
  public final Button notesEditTypeface;

  @NonNull
  public final ImageView notesEditUnderline;

  @NonNull
  public final ImageView notesFontMinus;

  @NonNull
  public final ImageView notesFontPlus;

  @NonNull
  public final TextView notesFontSize;

  @NonNull
  public final ImageView notesTypefaceArrow;

  @NonNull
  public final TextView notesTypefaceName;

  @NonNull
  public final View sizeTextColorDivider;

  @NonNull
  public final View styleTypefaceDivider;

  @NonNull
  public final View textColorBackgroundDivider;

  /**
   * Private, so instances only come from bind, which has already checked that every argument is
   * non-null. The parameters follow the same alphabetical order as the fields and the lookups, and
   * swapping two arguments of the same type would compile but bind the wrong view.
   */
  private NoteEditFontStyleBinding(@NonNull ConstraintLayout rootView,
      @NonNull View fontSizeDivider, @NonNull ImageView notesClearFormatting,
      @NonNull Button notesEditBackgroundColor, @NonNull ImageView notesEditBackgroundColorArrow,
      @NonNull ImageView notesEditBackgroundColorBox, @NonNull ImageView notesEditBold,
      @NonNull ImageView notesEditItalic, @NonNull Button notesEditSize,
      @NonNull ImageView notesEditStrikeThrough, @NonNull ImageView notesEditSubscript,
      @NonNull ImageView notesEditSuperscript, @NonNull Button notesEditTextColor,
      @NonNull ImageView notesEditTextColorArrow, @NonNull ImageView notesEditTextColorBox,
      @NonNull Button notesEditTypeface, @NonNull ImageView notesEditUnderline,
      @NonNull ImageView notesFontMinus, @NonNull ImageView notesFontPlus,
      @NonNull TextView notesFontSize, @NonNull ImageView notesTypefaceArrow,
      @NonNull TextView notesTypefaceName, @NonNull View sizeTextColorDivider,
      @NonNull View styleTypefaceDivider, @NonNull View textColorBackgroundDivider) {
    this.rootView = rootView;
    this.fontSizeDivider = fontSizeDivider;
    this.notesClearFormatting = notesClearFormatting;
    this.notesEditBackgroundColor = notesEditBackgroundColor;
    this.notesEditBackgroundColorArrow = notesEditBackgroundColorArrow;
    this.notesEditBackgroundColorBox = notesEditBackgroundColorBox;
    this.notesEditBold = notesEditBold;
    this.notesEditItalic = notesEditItalic;
    this.notesEditSize = notesEditSize;
    this.notesEditStrikeThrough = notesEditStrikeThrough;
    this.notesEditSubscript = notesEditSubscript;
    this.notesEditSuperscript = notesEditSuperscript;
    this.notesEditTextColor = notesEditTextColor;
    this.notesEditTextColorArrow = notesEditTextColorArrow;
    this.notesEditTextColorBox = notesEditTextColorBox;
    this.notesEditTypeface = notesEditTypeface;
    this.notesEditUnderline = notesEditUnderline;
    this.notesFontMinus = notesFontMinus;
    this.notesFontPlus = notesFontPlus;
    this.notesFontSize = notesFontSize;
    this.notesTypefaceArrow = notesTypefaceArrow;
    this.notesTypefaceName = notesTypefaceName;
    this.sizeTextColorDivider = sizeTextColorDivider;
    this.styleTypefaceDivider = styleTypefaceDivider;
    this.textColorBackgroundDivider = textColorBackgroundDivider;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, which Java's covariant overriding
   * allows.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Walks the ids in field order, and each lookup searches the hierarchy under rootView. The first
   * null jumps past the return to the error path, so later ids are never looked up. For example,
   * if the layout lacks notes_edit_bold, the five lookups before it succeed, id still holds
   * R.id.notes_edit_bold at the break, and the exception message ends with that id's resource
   * name.
   */
  @NonNull
  public static NoteEditFontStyleBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with id holding that view's id.
    int id;
    missingId: {
      // id is assigned before every lookup rather than after, which lets the error path report
      // exactly the view that was not found.
      id = R.id.fontSizeDivider;
      View fontSizeDivider = ViewBindings.findChildViewById(rootView, id);
      if (fontSizeDivider == null) {
        break missingId;
      }

      id = R.id.notes_clear_formatting;
      // The helper's generic result is cast to the declared local type, so an element of a
      // non-ImageView class under notes_clear_formatting throws ClassCastException here instead of
      // being reported missing.
      ImageView notesClearFormatting = ViewBindings.findChildViewById(rootView, id);
      if (notesClearFormatting == null) {
        break missingId;
      }

      id = R.id.notes_edit_background_color;
      Button notesEditBackgroundColor = ViewBindings.findChildViewById(rootView, id);
      if (notesEditBackgroundColor == null) {
        break missingId;
      }

      id = R.id.notes_edit_background_color_arrow;
      ImageView notesEditBackgroundColorArrow = ViewBindings.findChildViewById(rootView, id);
      if (notesEditBackgroundColorArrow == null) {
        break missingId;
      }

      id = R.id.notes_edit_background_color_box;
      ImageView notesEditBackgroundColorBox = ViewBindings.findChildViewById(rootView, id);
      if (notesEditBackgroundColorBox == null) {
        break missingId;
      }

      id = R.id.notes_edit_bold;
      ImageView notesEditBold = ViewBindings.findChildViewById(rootView, id);
      if (notesEditBold == null) {
        break missingId;
      }

      id = R.id.notes_edit_italic;
      ImageView notesEditItalic = ViewBindings.findChildViewById(rootView, id);
      if (notesEditItalic == null) {
        break missingId;
      }

      id = R.id.notes_edit_size;
      Button notesEditSize = ViewBindings.findChildViewById(rootView, id);
      if (notesEditSize == null) {
        break missingId;
      }

      id = R.id.notes_edit_strike_through;
      ImageView notesEditStrikeThrough = ViewBindings.findChildViewById(rootView, id);
      if (notesEditStrikeThrough == null) {
        break missingId;
      }

      id = R.id.notes_edit_subscript;
      ImageView notesEditSubscript = ViewBindings.findChildViewById(rootView, id);
      if (notesEditSubscript == null) {
        break missingId;
      }

      id = R.id.notes_edit_superscript;
      ImageView notesEditSuperscript = ViewBindings.findChildViewById(rootView, id);
      if (notesEditSuperscript == null) {
        break missingId;
      }

      id = R.id.notes_edit_text_color;
      Button notesEditTextColor = ViewBindings.findChildViewById(rootView, id);
      if (notesEditTextColor == null) {
        break missingId;
      }

      id = R.id.notes_edit_text_color_arrow;
      ImageView notesEditTextColorArrow = ViewBindings.findChildViewById(rootView, id);
      if (notesEditTextColorArrow == null) {
        break missingId;
      }

      id = R.id.notes_edit_text_color_box;
      ImageView notesEditTextColorBox = ViewBindings.findChildViewById(rootView, id);
      if (notesEditTextColorBox == null) {
        break missingId;
      }

      id = R.id.notes_edit_typeface;
      Button notesEditTypeface = ViewBindings.findChildViewById(rootView, id);
      if (notesEditTypeface == null) {
        break missingId;
      }

      id = R.id.notes_edit_underline;
      ImageView notesEditUnderline = ViewBindings.findChildViewById(rootView, id);
      if (notesEditUnderline == null) {
        break missingId;
      }

      id = R.id.notes_font_minus;
      ImageView notesFontMinus = ViewBindings.findChildViewById(rootView, id);
      if (notesFontMinus == null) {
        break missingId;
      }

      id = R.id.notes_font_plus;
      ImageView notesFontPlus = ViewBindings.findChildViewById(rootView, id);
      if (notesFontPlus == null) {
        break missingId;
      }

      id = R.id.notes_font_size;
      TextView notesFontSize = ViewBindings.findChildViewById(rootView, id);
      if (notesFontSize == null) {
        break missingId;
      }

      id = R.id.notes_typeface_arrow;
      ImageView notesTypefaceArrow = ViewBindings.findChildViewById(rootView, id);
      if (notesTypefaceArrow == null) {
        break missingId;
      }

      id = R.id.notes_typeface_name;
      TextView notesTypefaceName = ViewBindings.findChildViewById(rootView, id);
      if (notesTypefaceName == null) {
        break missingId;
      }

      id = R.id.sizeTextColorDivider;
      View sizeTextColorDivider = ViewBindings.findChildViewById(rootView, id);
      if (sizeTextColorDivider == null) {
        break missingId;
      }

      id = R.id.styleTypefaceDivider;
      View styleTypefaceDivider = ViewBindings.findChildViewById(rootView, id);
      if (styleTypefaceDivider == null) {
        break missingId;
      }

      // This is the last lookup. The order here matches the field and constructor order, so adding
      // a view means inserting it at the same position in all three places.
      id = R.id.textColorBackgroundDivider;
      View textColorBackgroundDivider = ViewBindings.findChildViewById(rootView, id);
      if (textColorBackgroundDivider == null) {
        break missingId;
      }

      // Reached only when all 24 lookups returned non-null. The ConstraintLayout cast happens
      // here, after the lookups, so a root of another class fails with ClassCastException even
      // when every child exists.
      return new NoteEditFontStyleBinding((ConstraintLayout) rootView, fontSizeDivider,
          notesClearFormatting, notesEditBackgroundColor, notesEditBackgroundColorArrow,
          notesEditBackgroundColorBox, notesEditBold, notesEditItalic, notesEditSize,
          notesEditStrikeThrough, notesEditSubscript, notesEditSuperscript, notesEditTextColor,
          notesEditTextColorArrow, notesEditTextColorBox, notesEditTypeface, notesEditUnderline,
          notesFontMinus, notesFontPlus, notesFontSize, notesTypefaceArrow, notesTypefaceName,
          sizeTextColorDivider, styleTypefaceDivider, textColorBackgroundDivider);
    }
    // getResourceName gives the fully qualified package:id/entry form, so the message carries the
    // layout id to search for. The local reuses the block label's name, which Java allows because
    // labels and variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means bind never hands back a partial binding, so its
    // @NonNull result holds.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
