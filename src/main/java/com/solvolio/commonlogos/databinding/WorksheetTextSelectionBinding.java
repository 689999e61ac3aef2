/*
 * Binds the text-selection worksheet layout: a NestedScrollView root containing six RecyclerViews,
 * a title TextView, two ImageViews and a translation card, which is bound through its own
 * LayoutSelectionTranslationCardBinding. There is no inflate method here, so bind is the only
 * entry point. bind walks ten ids in a fixed order and stops at the first one not found with a
 * NullPointerException naming it. Otherwise it casts the root and builds an immutable binding.
 */
package com.solvolio.commonlogos.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class WorksheetTextSelectionBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView actionList;

  @NonNull
  public final ImageView buttonDelete;

  @NonNull
  public final ImageView buttonMore;

  @NonNull
  public final RecyclerView highlightList;

  @NonNull
  public final RecyclerView listFactbookGroups;

  @NonNull
  public final RecyclerView noteList;

  @NonNull
  public final TextView title;

  /**
   * Held as a nested binding, so the card's own views are reached through this field rather than
   * through fields of this class.
   */
  @NonNull
  public final LayoutSelectionTranslationCardBinding translation;

  @NonNull
  public final RecyclerView wordInfoList;

  @NonNull
  public final RecyclerView wordLookupList;

  private WorksheetTextSelectionBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView actionList, @NonNull ImageView buttonDelete,
      @NonNull ImageView buttonMore, @NonNull RecyclerView highlightList,
      @NonNull RecyclerView listFactbookGroups, @NonNull RecyclerView noteList,
      @NonNull TextView title, @NonNull LayoutSelectionTranslationCardBinding translation,
      @NonNull RecyclerView wordInfoList, @NonNull RecyclerView wordLookupList) {
    this.rootView = rootView;
    this.actionList = actionList;
    this.buttonDelete = buttonDelete;
    this.buttonMore = buttonMore;
    this.highlightList = highlightList;
    this.listFactbookGroups = listFactbookGroups;
    this.noteList = noteList;
    this.title = title;
    this.translation = translation;
    this.wordInfoList = wordInfoList;
    this.wordLookupList = wordLookupList;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WorksheetTextSelectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Ids are checked in alphabetical order of resource name, and the first missing id in this
      // sequence is the one reported.
      id = R.id.action_list;
      RecyclerView actionList = ViewBindings.findChildViewById(rootView, id);
      if (actionList == null) {
        break missingId;
      }

      id = R.id.button_delete;
      ImageView buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.button_more;
      ImageView buttonMore = ViewBindings.findChildViewById(rootView, id);
      if (buttonMore == null) {
        break missingId;
      }

      id = R.id.highlight_list;
      RecyclerView highlightList = ViewBindings.findChildViewById(rootView, id);
      if (highlightList == null) {
        break missingId;
      }

      id = R.id.list_factbook_groups;
      RecyclerView listFactbookGroups = ViewBindings.findChildViewById(rootView, id);
      if (listFactbookGroups == null) {
        break missingId;
      }

      id = R.id.note_list;
      RecyclerView noteList = ViewBindings.findChildViewById(rootView, id);
      if (noteList == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.translation;
      // Only the card's presence is tested here; its children are resolved by the nested bind on
      // the next step.
      View translation = ViewBindings.findChildViewById(rootView, id);
      if (translation == null) {
        break missingId;
      }
      // Called before word_info_list and word_lookup_list are checked, so an exception from this
      // call surfaces before any later missing id is seen; nothing here catches it.
      LayoutSelectionTranslationCardBinding binding_translation = LayoutSelectionTranslationCardBinding.bind(translation);

      id = R.id.word_info_list;
      RecyclerView wordInfoList = ViewBindings.findChildViewById(rootView, id);
      if (wordInfoList == null) {
        break missingId;
      }

      id = R.id.word_lookup_list;
      RecyclerView wordLookupList = ViewBindings.findChildViewById(rootView, id);
      if (wordLookupList == null) {
        break missingId;
      }

      // The cast needs a NestedScrollView root; any other root type fails with a
      // ClassCastException after all lookups have passed.
      return new WorksheetTextSelectionBinding((NestedScrollView) rootView, actionList, buttonDelete,
          buttonMore, highlightList, listFactbookGroups, noteList, title, binding_translation,
          wordInfoList, wordLookupList);
    }
    // For example, with no note list present, id is R.id.note_list and the message names
    // ":id/note_list".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
