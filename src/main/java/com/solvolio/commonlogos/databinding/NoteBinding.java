/*
 * Binds the note editing screen: inflate builds the note layout, and bind resolves every named
 * view, including several included sub-layouts that it hands to their own binding classes. Plain
 * views are checked for null and stored directly. For an include, bind first finds the include's
 * root by its ID, then calls the nested binding's bind on that root, which checks the nested
 * children itself. The private constructor stores the results in final fields, so a NoteBinding
 * exists only once every looked-up view and nested binding is found. The first absent one aborts
 * with a NullPointerException naming its ID.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.view.EditLogosRichText;

public final class NoteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View anchorDivider;

  /**
   * This is the same view as rootView; bind takes it by casting the root, not by a child lookup.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView doneButton;

  /**
   * This is a nested binding for an included layout. The included layout's own views are reached
   * through it, for example noteAnchorGroupInclude.anchors, not through fields of this class.
   */
  @NonNull
  public final LoadingProgressBarBinding loadingProgressInclude;

  @NonNull
  public final NoteAnchorGroupBinding noteAnchorGroupInclude;

  @NonNull
  public final NoteEditAlignBulletBinding noteEditAlignBulletTab;

  /**
   * This field and noteEditTextColorSelection share one binding type but are bound from two
   * different include roots, so each refers to its own separate views.
   */
  @NonNull
  public final NoteEditColorSelectionBinding noteEditBackgroundColorSelection;

  @NonNull
  public final NoteEditFontStyleBinding noteEditFontStyleTab;

  @NonNull
  public final NoteEditImageTabBinding noteEditImageTab;

  @NonNull
  public final TabLayout noteEditTabs;

  @NonNull
  public final View noteEditTabsBodyFiller;

  @NonNull
  public final NoteEditColorSelectionBinding noteEditTextColorSelection;

  @NonNull
  public final NoteEditTypefaceSelectionBinding noteEditTypefaceSelection;

  @NonNull
  public final TextView noteLastEditTime;

  @NonNull
  public final NestedScrollView noteScrollView;

  @NonNull
  public final ImageView notebookCaret;

  @NonNull
  public final EditLogosRichText richTextNoteBodyField;

  @NonNull
  public final LinearLayout setNotebook;

  @NonNull
  public final ImageView setNotebookIcon;

  @NonNull
  public final TextView setNotebookTitle;

  /**
   * The constructor is private, so instances come only from bind. Its parameter order must match
   * the argument order in bind exactly, because same-typed neighbours, such as the two
   * NoteEditColorSelectionBinding values or the runs of TextView and ImageView parameters, would
   * still compile if swapped but would fill the wrong fields.
   */
  private NoteBinding(@NonNull ConstraintLayout rootView, @NonNull View anchorDivider,
      @NonNull ConstraintLayout constraintLayout, @NonNull View divider,
      @NonNull TextView doneButton, @NonNull LoadingProgressBarBinding loadingProgressInclude,
      @NonNull NoteAnchorGroupBinding noteAnchorGroupInclude,
      @NonNull NoteEditAlignBulletBinding noteEditAlignBulletTab,
      @NonNull NoteEditColorSelectionBinding noteEditBackgroundColorSelection,
      @NonNull NoteEditFontStyleBinding noteEditFontStyleTab,
      @NonNull NoteEditImageTabBinding noteEditImageTab, @NonNull TabLayout noteEditTabs,
      @NonNull View noteEditTabsBodyFiller,
      @NonNull NoteEditColorSelectionBinding noteEditTextColorSelection,
      @NonNull NoteEditTypefaceSelectionBinding noteEditTypefaceSelection,
      @NonNull TextView noteLastEditTime, @NonNull NestedScrollView noteScrollView,
      @NonNull ImageView notebookCaret, @NonNull EditLogosRichText richTextNoteBodyField,
      @NonNull LinearLayout setNotebook, @NonNull ImageView setNotebookIcon,
      @NonNull TextView setNotebookTitle) {
    this.rootView = rootView;
    this.anchorDivider = anchorDivider;
    this.constraintLayout = constraintLayout;
    this.divider = divider;
    this.doneButton = doneButton;
    this.loadingProgressInclude = loadingProgressInclude;
    this.noteAnchorGroupInclude = noteAnchorGroupInclude;
    this.noteEditAlignBulletTab = noteEditAlignBulletTab;
    this.noteEditBackgroundColorSelection = noteEditBackgroundColorSelection;
    this.noteEditFontStyleTab = noteEditFontStyleTab;
    this.noteEditImageTab = noteEditImageTab;
    this.noteEditTabs = noteEditTabs;
    this.noteEditTabsBodyFiller = noteEditTabsBodyFiller;
    this.noteEditTextColorSelection = noteEditTextColorSelection;
    this.noteEditTypefaceSelection = noteEditTypefaceSelection;
    this.noteLastEditTime = noteLastEditTime;
    this.noteScrollView = noteScrollView;
    this.notebookCaret = notebookCaret;
    this.richTextNoteBodyField = richTextNoteBodyField;
    this.setNotebook = setNotebook;
    this.setNotebookIcon = setNotebookIcon;
    this.setNotebookTitle = setNotebookTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent, when given, only lends layout parameters; the manual addView runs only when
    // attachToParent is true, and it then needs a non-null parent.
    View root = inflater.inflate(R.layout.note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoteBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.anchor_divider;
      View anchorDivider = ViewBindings.findChildViewById(rootView, id);
      if (anchorDivider == null) {
        break missingId;
      }

      // The root doubles as constraintLayout. A root that is not a ConstraintLayout would fail at
      // this cast, before the remaining lookups.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.done_button;
      TextView doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.loading_progress_include;
      // An included layout is first found as a plain View by its ID. The null check here covers
      // only the include's root; its inner views are checked by the nested bind call that follows.
      View loadingProgressInclude = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressInclude == null) {
        break missingId;
      }
      // The nested bind throws its own NullPointerException naming the inner view if one is
      // missing, so a failure message may name an ID from the included layout rather than from
      // note. It runs immediately, so a failure here stops all lookups after it.
      LoadingProgressBarBinding binding_loadingProgressInclude = LoadingProgressBarBinding.bind(loadingProgressInclude);

      id = R.id.note_anchor_group_include;
      View noteAnchorGroupInclude = ViewBindings.findChildViewById(rootView, id);
      if (noteAnchorGroupInclude == null) {
        break missingId;
      }
      // NoteAnchorGroupBinding.bind casts this view to ConstraintLayout, so the included root must
      // be one, or binding fails with a ClassCastException.
      NoteAnchorGroupBinding binding_noteAnchorGroupInclude = NoteAnchorGroupBinding.bind(noteAnchorGroupInclude);

      id = R.id.note_edit_align_bullet_tab;
      View noteEditAlignBulletTab = ViewBindings.findChildViewById(rootView, id);
      if (noteEditAlignBulletTab == null) {
        break missingId;
      }
      NoteEditAlignBulletBinding binding_noteEditAlignBulletTab = NoteEditAlignBulletBinding.bind(noteEditAlignBulletTab);

      id = R.id.note_edit_background_color_selection;
      View noteEditBackgroundColorSelection = ViewBindings.findChildViewById(rootView, id);
      if (noteEditBackgroundColorSelection == null) {
        break missingId;
      }
      // The background and text color selections share NoteEditColorSelectionBinding. Each bind
      // call gets its own root and casts it to ColorSelectionView.
      NoteEditColorSelectionBinding binding_noteEditBackgroundColorSelection = NoteEditColorSelectionBinding.bind(noteEditBackgroundColorSelection);

      id = R.id.note_edit_font_style_tab;
      View noteEditFontStyleTab = ViewBindings.findChildViewById(rootView, id);
      if (noteEditFontStyleTab == null) {
        break missingId;
      }
      NoteEditFontStyleBinding binding_noteEditFontStyleTab = NoteEditFontStyleBinding.bind(noteEditFontStyleTab);

      id = R.id.note_edit_image_tab;
      View noteEditImageTab = ViewBindings.findChildViewById(rootView, id);
      if (noteEditImageTab == null) {
        break missingId;
      }
      NoteEditImageTabBinding binding_noteEditImageTab = NoteEditImageTabBinding.bind(noteEditImageTab);

      id = R.id.note_edit_tabs;
      // The tab strip is a plain widget rather than an include, so it is stored without a nested
      // binding.
      TabLayout noteEditTabs = ViewBindings.findChildViewById(rootView, id);
      if (noteEditTabs == null) {
        break missingId;
      }

      id = R.id.note_edit_tabs_body_filler;
      View noteEditTabsBodyFiller = ViewBindings.findChildViewById(rootView, id);
      if (noteEditTabsBodyFiller == null) {
        break missingId;
      }

      id = R.id.note_edit_text_color_selection;
      View noteEditTextColorSelection = ViewBindings.findChildViewById(rootView, id);
      if (noteEditTextColorSelection == null) {
        break missingId;
      }
      NoteEditColorSelectionBinding binding_noteEditTextColorSelection = NoteEditColorSelectionBinding.bind(noteEditTextColorSelection);

      id = R.id.note_edit_typeface_selection;
      View noteEditTypefaceSelection = ViewBindings.findChildViewById(rootView, id);
      if (noteEditTypefaceSelection == null) {
        break missingId;
      }
      NoteEditTypefaceSelectionBinding binding_noteEditTypefaceSelection = NoteEditTypefaceSelectionBinding.bind(noteEditTypefaceSelection);

      id = R.id.note_last_edit_time;
      TextView noteLastEditTime = ViewBindings.findChildViewById(rootView, id);
      if (noteLastEditTime == null) {
        break missingId;
      }

      id = R.id.note_scroll_view;
      NestedScrollView noteScrollView = ViewBindings.findChildViewById(rootView, id);
      if (noteScrollView == null) {
        break missingId;
      }

      id = R.id.notebook_caret;
      ImageView notebookCaret = ViewBindings.findChildViewById(rootView, id);
      if (notebookCaret == null) {
        break missingId;
      }

      id = R.id.rich_text_note_body_field;
      // The type here comes only from the generic findChildViewById result, so a view with this ID
      // that is not an EditLogosRichText throws a ClassCastException at this assignment.
      EditLogosRichText richTextNoteBodyField = ViewBindings.findChildViewById(rootView, id);
      if (richTextNoteBodyField == null) {
        break missingId;
      }

      id = R.id.set_notebook;
      LinearLayout setNotebook = ViewBindings.findChildViewById(rootView, id);
      if (setNotebook == null) {
        break missingId;
      }

      id = R.id.set_notebook_icon;
      ImageView setNotebookIcon = ViewBindings.findChildViewById(rootView, id);
      if (setNotebookIcon == null) {
        break missingId;
      }

      id = R.id.set_notebook_title;
      TextView setNotebookTitle = ViewBindings.findChildViewById(rootView, id);
      if (setNotebookTitle == null) {
        break missingId;
      }

      // rootView is cast again for the constructor, so constraintLayout and rootView end up
      // holding the same object.
      return new NoteBinding((ConstraintLayout) rootView, anchorDivider, constraintLayout, divider,
          doneButton, binding_loadingProgressInclude, binding_noteAnchorGroupInclude,
          binding_noteEditAlignBulletTab, binding_noteEditBackgroundColorSelection,
          binding_noteEditFontStyleTab, binding_noteEditImageTab, noteEditTabs,
          noteEditTabsBodyFiller, binding_noteEditTextColorSelection,
          binding_noteEditTypefaceSelection, noteLastEditTime, noteScrollView, notebookCaret,
          richTextNoteBodyField, setNotebook, setNotebookIcon, setNotebookTitle);
    }
    // For example, if note_scroll_view is absent, id still equals R.id.note_scroll_view after the
    // break, and the message reads "Missing required view with ID: " followed by a name of the
    // form package:id/note_scroll_view. A missing view inside an include never reaches this line,
    // because the nested bind throws first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
