/*
 * Wraps an already-built help layout so callers reach its fourteen child views through typed final
 * fields instead of repeated findViewById calls. The only entry point is the static bind method.
 * It searches the given root for each required id in a fixed order and passes every match to the
 * private constructor, so no instance can exist with a view left out. A failed search stops at the
 * first absent id and throws a NullPointerException naming that id. The root is kept as a plain
 * View and is never cast, so it may be of any view type.
 */
package com.solvolio.commonlogos.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

/**
 * Every field is final and assigned once in the constructor, so a binding never changes which view
 * it points at.
 */
public final class SearchSmartHelpBinding implements ViewBinding {
  /**
   * The exact view handed to bind, returned unchanged by getRoot; unlike the roots of the other
   * bindings in this package, it is never cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View searchHelpSmartBottomPadding;

  @NonNull
  public final TextView searchHelpSmartFootnote;

  /**
   * A ConstraintLayout Group is a helper rather than a visible widget; its purpose is to let the
   * views it references have their visibility set together.
   */
  @NonNull
  public final Group searchHelpSmartGroup;

  @NonNull
  public final TextView searchHelpSmartItem1Content;

  @NonNull
  public final TextView searchHelpSmartItem1Title;

  @NonNull
  public final TextView searchHelpSmartItem2Content;

  @NonNull
  public final TextView searchHelpSmartItem2Title;

  @NonNull
  public final TextView searchHelpSmartItem3Content;

  @NonNull
  public final TextView searchHelpSmartItem3Title;

  @NonNull
  public final TextView searchHelpSmartItem4Content;

  @NonNull
  public final TextView searchHelpSmartItem4Title;

  @NonNull
  public final LinearLayout searchHelpSmartLayout;

  @NonNull
  public final ScrollView searchHelpSmartScrollview;

  @NonNull
  public final TextView searchHelpSmartTitle;

  /**
   * Private, so bind is the only way to build an instance, which means every argument has already
   * passed a non-null check.
   */
  private SearchSmartHelpBinding(@NonNull View rootView,
      @NonNull View searchHelpSmartBottomPadding, @NonNull TextView searchHelpSmartFootnote,
      @NonNull Group searchHelpSmartGroup, @NonNull TextView searchHelpSmartItem1Content,
      @NonNull TextView searchHelpSmartItem1Title, @NonNull TextView searchHelpSmartItem2Content,
      @NonNull TextView searchHelpSmartItem2Title, @NonNull TextView searchHelpSmartItem3Content,
      @NonNull TextView searchHelpSmartItem3Title, @NonNull TextView searchHelpSmartItem4Content,
      @NonNull TextView searchHelpSmartItem4Title, @NonNull LinearLayout searchHelpSmartLayout,
      @NonNull ScrollView searchHelpSmartScrollview, @NonNull TextView searchHelpSmartTitle) {
    this.rootView = rootView;
    this.searchHelpSmartBottomPadding = searchHelpSmartBottomPadding;
    this.searchHelpSmartFootnote = searchHelpSmartFootnote;
    this.searchHelpSmartGroup = searchHelpSmartGroup;
    this.searchHelpSmartItem1Content = searchHelpSmartItem1Content;
    this.searchHelpSmartItem1Title = searchHelpSmartItem1Title;
    this.searchHelpSmartItem2Content = searchHelpSmartItem2Content;
    this.searchHelpSmartItem2Title = searchHelpSmartItem2Title;
    this.searchHelpSmartItem3Content = searchHelpSmartItem3Content;
    this.searchHelpSmartItem3Title = searchHelpSmartItem3Title;
    this.searchHelpSmartItem4Content = searchHelpSmartItem4Content;
    this.searchHelpSmartItem4Title = searchHelpSmartItem4Title;
    this.searchHelpSmartLayout = searchHelpSmartLayout;
    this.searchHelpSmartScrollview = searchHelpSmartScrollview;
    this.searchHelpSmartTitle = searchHelpSmartTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Looks each id up beneath rootView with ViewBindings.findChildViewById and checks the result
   * before moving on. The local id is reassigned just before each lookup, so when a check fails it
   * still holds the id that was not found.
   */
  @NonNull
  public static SearchSmartHelpBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: any break skips the return and jumps to the error path below, so reaching
    // the return means all fourteen lookups succeeded.
    missingId: {
      // Ids are checked in alphabetical order of their resource names. If several are missing,
      // only the first one in this order is reported.
      id = R.id.search_help_smart_bottom_padding;
      View searchHelpSmartBottomPadding = ViewBindings.findChildViewById(rootView, id);
      if (searchHelpSmartBottomPadding == null) {
        break missingId;
      }

      id = R.id.search_help_smart_footnote;
      TextView searchHelpSmartFootnote = ViewBindings.findChildViewById(rootView, id);
      if (searchHelpSmartFootnote == null) {
        break missingId;
      }

      // The Group is looked up like any ordinary child, so its id must be present in the hierarchy
      // as well, or bind fails here.
      id = R.id.search_help_smart_group;
      Group searchHelpSmartGroup = ViewBindings.findChildViewById(rootView, id);
      if (searchHelpSmartGroup == null) {
        break missingId;
      }

      id = R.id.search_help_smart_item_1_content;
      TextView searchHelpSmartItem1Content = ViewBindings.findChildViewById(rootView, id);
      if (searchHelpSmartItem1Content == null) {
        break missingId;
      }

      id = R.id.search_help_smart_item_1_title;
      TextView searchHelpSmartItem1Title = ViewBindings.findChildViewById(rootView, id);
      if (searchHelpSmartItem1Title == null) {
        break missingId;
      }

      id = R.id.search_help_smart_item_2_content;
      TextView searchHelpSmartItem2Content = ViewBindings.findChildViewById(rootView, id);
      if (searchHelpSmartItem2Content == null) {
        break missingId;
      }

      id = R.id.search_help_smart_item_2_title;
      TextView searchHelpSmartItem2Title = ViewBindings.findChildViewById(rootView, id);
      if (searchHelpSmartItem2Title == null) {
        break missingId;
      }

      id = R.id.search_help_smart_item_3_content;
      TextView searchHelpSmartItem3Content = ViewBindings.findChildViewById(rootView, id);
      if (searchHelpSmartItem3Content == null) {
        break missingId;
      }

      id = R.id.search_help_smart_item_3_title;
      TextView searchHelpSmartItem3Title = ViewBindings.findChildViewById(rootView, id);
      if (searchHelpSmartItem3Title == null) {
        break missingId;
      }

      id = R.id.search_help_smart_item_4_content;
      TextView searchHelpSmartItem4Content = ViewBindings.findChildViewById(rootView, id);
      if (searchHelpSmartItem4Content == null) {
        break missingId;
      }

      id = R.id.search_help_smart_item_4_title;
      TextView searchHelpSmartItem4Title = ViewBindings.findChildViewById(rootView, id);
      if (searchHelpSmartItem4Title == null) {
        break missingId;
      }

      id = R.id.search_help_smart_layout;
      LinearLayout searchHelpSmartLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchHelpSmartLayout == null) {
        break missingId;
      }

      id = R.id.search_help_smart_scrollview;
      ScrollView searchHelpSmartScrollview = ViewBindings.findChildViewById(rootView, id);
      if (searchHelpSmartScrollview == null) {
        break missingId;
      }

      id = R.id.search_help_smart_title;
      TextView searchHelpSmartTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchHelpSmartTitle == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list exactly. Most of these are
      // TextViews, so swapping two would still compile but wire the wrong views.
      return new SearchSmartHelpBinding(rootView, searchHelpSmartBottomPadding,
          searchHelpSmartFootnote, searchHelpSmartGroup, searchHelpSmartItem1Content,
          searchHelpSmartItem1Title, searchHelpSmartItem2Content, searchHelpSmartItem2Title,
          searchHelpSmartItem3Content, searchHelpSmartItem3Title, searchHelpSmartItem4Content,
          searchHelpSmartItem4Title, searchHelpSmartLayout, searchHelpSmartScrollview,
          searchHelpSmartTitle);
    }
    // Turns the failing id into its full resource name. For example, a missing footnote yields
    // "<package>:id/search_help_smart_footnote", giving the message "Missing required view with
    // ID: <package>:id/search_help_smart_footnote".
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is the failure callers see, and nothing in this method catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
