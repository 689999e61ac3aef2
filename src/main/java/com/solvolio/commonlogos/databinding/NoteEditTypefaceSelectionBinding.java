/*
 * Binds a TypefaceSelectionView root and its descendants (three dividers, four TextViews and a
 * ToolbarView) to public fields. It uses the same bind-only pattern, with a fixed lookup order and
 * a NullPointerException naming the first id not found. Unlike the other bindings, the root is
 * itself one of the bound fields: textFontSelectionView is the very object passed to bind, cast
 * rather than looked up by id.
 */
package com.solvolio.commonlogos.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;
import com.solvolio.notes.view.edittabs.TypefaceSelectionView;
import com.solvolio.utility.view.ToolbarView;

public final class NoteEditTypefaceSelectionBinding implements ViewBinding {
  @NonNull
  private final TypefaceSelectionView rootView;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final TextView notesTypefaceMonospace;

  @NonNull
  public final TextView notesTypefaceSans;

  @NonNull
  public final TextView notesTypefaceSerif;

  /**
   * Typed TextView here, while the category-item binding reads the same R.id.padding constant as a
   * plain View; each binding's declared type decides the cast applied to the lookup result.
   */
  @NonNull
  public final TextView padding;

  /**
   * Holds the root itself, not a child, so it is the same object getRoot returns.
   */
  @NonNull
  public final TypefaceSelectionView textFontSelectionView;

  @NonNull
  public final ToolbarView typefaceToolbar;

  private NoteEditTypefaceSelectionBinding(@NonNull TypefaceSelectionView rootView,
      @NonNull View divider1, @NonNull View divider2, @NonNull View divider3,
      @NonNull TextView notesTypefaceMonospace, @NonNull TextView notesTypefaceSans,
      @NonNull TextView notesTypefaceSerif, @NonNull TextView padding,
      @NonNull TypefaceSelectionView textFontSelectionView, @NonNull ToolbarView typefaceToolbar) {
    this.rootView = rootView;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.notesTypefaceMonospace = notesTypefaceMonospace;
    this.notesTypefaceSans = notesTypefaceSans;
    this.notesTypefaceSerif = notesTypefaceSerif;
    this.padding = padding;
    this.textFontSelectionView = textFontSelectionView;
    this.typefaceToolbar = typefaceToolbar;
  }

  @Override
  @NonNull
  public TypefaceSelectionView getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteEditTypefaceSelectionBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with id holding that view's id.
    int id;
    missingId: {
      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.notes_typeface_monospace;
      TextView notesTypefaceMonospace = ViewBindings.findChildViewById(rootView, id);
      if (notesTypefaceMonospace == null) {
        break missingId;
      }

      id = R.id.notes_typeface_sans;
      TextView notesTypefaceSans = ViewBindings.findChildViewById(rootView, id);
      if (notesTypefaceSans == null) {
        break missingId;
      }

      id = R.id.notes_typeface_serif;
      TextView notesTypefaceSerif = ViewBindings.findChildViewById(rootView, id);
      if (notesTypefaceSerif == null) {
        break missingId;
      }

      id = R.id.padding;
      TextView padding = ViewBindings.findChildViewById(rootView, id);
      if (padding == null) {
        break missingId;
      }

      // The root is cast directly instead of found by id, because the lookup helper only searches
      // beneath rootView. The cast sits between lookups, so a root of the wrong class throws
      // ClassCastException before typeface_toolbar is checked.
      TypefaceSelectionView textFontSelectionView = (TypefaceSelectionView) rootView;

      id = R.id.typeface_toolbar;
      ToolbarView typefaceToolbar = ViewBindings.findChildViewById(rootView, id);
      if (typefaceToolbar == null) {
        break missingId;
      }

      // The same root object is passed twice, once as the root and once as textFontSelectionView.
      return new NoteEditTypefaceSelectionBinding((TypefaceSelectionView) rootView, divider1,
          divider2, divider3, notesTypefaceMonospace, notesTypefaceSans, notesTypefaceSerif, padding,
          textFontSelectionView, typefaceToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
