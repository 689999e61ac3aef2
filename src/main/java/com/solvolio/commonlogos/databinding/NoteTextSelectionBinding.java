/*
 * Holds typed references to the views of the note_text_selection layout, so callers reach them
 * without repeated lookups. inflate builds the layout from R.layout.note_text_selection and hands
 * the new root to bind. bind finds all fourteen child views by id and passes them, with the root
 * cast to ConstraintLayout, to the private constructor. Instances come only from bind, directly or
 * through inflate, so every public field is set exactly once and, being final, is never
 * reassigned. If any child id is absent, bind throws instead of returning a partly filled binding.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;
import com.solvolio.utility.view.MarkupPreviewView;

public final class NoteTextSelectionBinding implements ViewBinding {
  /**
   * The layout's top-level view. bind casts whatever view it receives to ConstraintLayout, so a
   * root of another type fails with ClassCastException before construction.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView additionalAnchorCount;

  /**
   * Barrier is a ConstraintLayout layout helper rather than a drawn view, yet bind still requires
   * it to be present like every other field.
   */
  @NonNull
  public final Barrier barrierHighlightStyle;

  @NonNull
  public final MarkupPreviewView customHighlight;

  @NonNull
  public final View headerDivider;

  /**
   * bind finds highlightIconBackground and highlightIconForeground by searching the whole tree
   * under the root. This field therefore does not depend on those two views being its children,
   * and bind does not check that they are.
   */
  @NonNull
  public final FrameLayout highlightIcon;

  @NonNull
  public final ImageView highlightIconBackground;

  @NonNull
  public final ImageView highlightIconForeground;

  @NonNull
  public final ImageView kebabMenu;

  @NonNull
  public final TextView noteContents;

  @NonNull
  public final FrameLayout noteIcon;

  @NonNull
  public final ImageView noteIconBackground;

  @NonNull
  public final ImageView noteIconForeground;

  @NonNull
  public final TextView referenceResource;

  @NonNull
  public final TextView referenceTitle;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null. The constructor only stores the references.
   */
  private NoteTextSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView additionalAnchorCount, @NonNull Barrier barrierHighlightStyle,
      @NonNull MarkupPreviewView customHighlight, @NonNull View headerDivider,
      @NonNull FrameLayout highlightIcon, @NonNull ImageView highlightIconBackground,
      @NonNull ImageView highlightIconForeground, @NonNull ImageView kebabMenu,
      @NonNull TextView noteContents, @NonNull FrameLayout noteIcon,
      @NonNull ImageView noteIconBackground, @NonNull ImageView noteIconForeground,
      @NonNull TextView referenceResource, @NonNull TextView referenceTitle) {
    this.rootView = rootView;
    this.additionalAnchorCount = additionalAnchorCount;
    this.barrierHighlightStyle = barrierHighlightStyle;
    this.customHighlight = customHighlight;
    this.headerDivider = headerDivider;
    this.highlightIcon = highlightIcon;
    this.highlightIconBackground = highlightIconBackground;
    this.highlightIconForeground = highlightIconForeground;
    this.kebabMenu = kebabMenu;
    this.noteContents = noteContents;
    this.noteIcon = noteIcon;
    this.noteIconBackground = noteIconBackground;
    this.noteIconForeground = noteIconForeground;
    this.referenceResource = referenceResource;
    this.referenceTitle = referenceTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false, so the inflater uses parent only to build layout params,
   * then adds the view itself when asked. When attachToParent is true, parent must be non-null
   * because addView is called on it.
   */
  @NonNull
  public static NoteTextSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.note_text_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Returns bind's result, so a layout file missing any required id makes inflate throw as well.
    return bind(root);
  }

  /**
   * Each lookup writes its id into id before searching, so when a check breaks out of the
   * missingId block, the code after it knows which view was missing. For example, if kebab_menu is
   * absent, id is R.id.kebab_menu at the break and the message names that resource. The views
   * after it are never looked up.
   */
  @NonNull
  public static NoteTextSelectionBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, id holds its resource id.
    int id;
    missingId: {
      id = R.id.additional_anchor_count;
      TextView additionalAnchorCount = ViewBindings.findChildViewById(rootView, id);
      if (additionalAnchorCount == null) {
        break missingId;
      }

      id = R.id.barrier_highlight_style;
      Barrier barrierHighlightStyle = ViewBindings.findChildViewById(rootView, id);
      if (barrierHighlightStyle == null) {
        break missingId;
      }

      id = R.id.custom_highlight;
      MarkupPreviewView customHighlight = ViewBindings.findChildViewById(rootView, id);
      if (customHighlight == null) {
        break missingId;
      }

      id = R.id.header_divider;
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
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

      id = R.id.kebab_menu;
      ImageView kebabMenu = ViewBindings.findChildViewById(rootView, id);
      if (kebabMenu == null) {
        break missingId;
      }

      id = R.id.note_contents;
      TextView noteContents = ViewBindings.findChildViewById(rootView, id);
      if (noteContents == null) {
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

      id = R.id.reference_resource;
      TextView referenceResource = ViewBindings.findChildViewById(rootView, id);
      if (referenceResource == null) {
        break missingId;
      }

      id = R.id.reference_title;
      TextView referenceTitle = ViewBindings.findChildViewById(rootView, id);
      if (referenceTitle == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed. The cast assumes the layout's top-level
      // element is a ConstraintLayout.
      return new NoteTextSelectionBinding((ConstraintLayout) rootView, additionalAnchorCount,
          barrierHighlightStyle, customHighlight, headerDivider, highlightIcon,
          highlightIconBackground, highlightIconForeground, kebabMenu, noteContents, noteIcon,
          noteIconBackground, noteIconForeground, referenceResource, referenceTitle);
    }
    // getResourceName turns the integer id into its package:type/name string for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
