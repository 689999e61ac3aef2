/*
 * Binds the views of a search help layout by id: the root view given to bind plus seventeen
 * children, including six numbered title and content text pairs. It has no inflate, so callers
 * obtain the view tree themselves and pass it to bind. The root is kept as a plain View with no
 * cast, so any view class works as root as long as each id is found beneath it with the expected
 * class. bind checks the ids in a fixed order and throws a NullPointerException naming the first
 * one missing; otherwise every field is non-null.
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

public final class SearchPreciseHelpBinding implements ViewBinding {
  /**
   * Plain View rather than ConstraintLayout: bind never casts it, so getRoot returns whatever view
   * was passed in.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View searchHelpPreciseBottomPadding;

  /**
   * A ConstraintLayout Group; setting its visibility applies to the views it references, so they
   * can be shown or hidden in one call.
   */
  @NonNull
  public final Group searchHelpPreciseGroup;

  /**
   * Items 1 to 6 each have a content and a title TextView in separate fields; bind looks up each
   * pair content first, then title.
   */
  @NonNull
  public final TextView searchHelpPreciseItem1Content;

  @NonNull
  public final TextView searchHelpPreciseItem1Title;

  @NonNull
  public final TextView searchHelpPreciseItem2Content;

  @NonNull
  public final TextView searchHelpPreciseItem2Title;

  @NonNull
  public final TextView searchHelpPreciseItem3Content;

  @NonNull
  public final TextView searchHelpPreciseItem3Title;

  @NonNull
  public final TextView searchHelpPreciseItem4Content;

  @NonNull
  public final TextView searchHelpPreciseItem4Title;

  @NonNull
  public final TextView searchHelpPreciseItem5Content;

  @NonNull
  public final TextView searchHelpPreciseItem5Title;

  @NonNull
  public final TextView searchHelpPreciseItem6Content;

  @NonNull
  public final TextView searchHelpPreciseItem6Title;

  /**
   * Typed as LinearLayout, so bind fails if the view with this id is of a class that is not a
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout searchHelpPreciseLayout;

  /**
   * Typed as ScrollView, so callers can scroll it without a cast; like the others it is found
   * anywhere below the root.
   */
  @NonNull
  public final ScrollView searchHelpPreciseScrollview;

  @NonNull
  public final TextView searchHelpPreciseTitle;

  /**
   * Private, so bind is the only way to get an instance, and bind passes only views it found.
   */
  private SearchPreciseHelpBinding(@NonNull View rootView,
      @NonNull View searchHelpPreciseBottomPadding, @NonNull Group searchHelpPreciseGroup,
      @NonNull TextView searchHelpPreciseItem1Content,
      @NonNull TextView searchHelpPreciseItem1Title,
      @NonNull TextView searchHelpPreciseItem2Content,
      @NonNull TextView searchHelpPreciseItem2Title,
      @NonNull TextView searchHelpPreciseItem3Content,
      @NonNull TextView searchHelpPreciseItem3Title,
      @NonNull TextView searchHelpPreciseItem4Content,
      @NonNull TextView searchHelpPreciseItem4Title,
      @NonNull TextView searchHelpPreciseItem5Content,
      @NonNull TextView searchHelpPreciseItem5Title,
      @NonNull TextView searchHelpPreciseItem6Content,
      @NonNull TextView searchHelpPreciseItem6Title,
      @NonNull LinearLayout searchHelpPreciseLayout,
      @NonNull ScrollView searchHelpPreciseScrollview,
      @NonNull TextView searchHelpPreciseTitle) {
    this.rootView = rootView;
    this.searchHelpPreciseBottomPadding = searchHelpPreciseBottomPadding;
    this.searchHelpPreciseGroup = searchHelpPreciseGroup;
    this.searchHelpPreciseItem1Content = searchHelpPreciseItem1Content;
    this.searchHelpPreciseItem1Title = searchHelpPreciseItem1Title;
    this.searchHelpPreciseItem2Content = searchHelpPreciseItem2Content;
    this.searchHelpPreciseItem2Title = searchHelpPreciseItem2Title;
    this.searchHelpPreciseItem3Content = searchHelpPreciseItem3Content;
    this.searchHelpPreciseItem3Title = searchHelpPreciseItem3Title;
    this.searchHelpPreciseItem4Content = searchHelpPreciseItem4Content;
    this.searchHelpPreciseItem4Title = searchHelpPreciseItem4Title;
    this.searchHelpPreciseItem5Content = searchHelpPreciseItem5Content;
    this.searchHelpPreciseItem5Title = searchHelpPreciseItem5Title;
    this.searchHelpPreciseItem6Content = searchHelpPreciseItem6Content;
    this.searchHelpPreciseItem6Title = searchHelpPreciseItem6Title;
    this.searchHelpPreciseLayout = searchHelpPreciseLayout;
    this.searchHelpPreciseScrollview = searchHelpPreciseScrollview;
    this.searchHelpPreciseTitle = searchHelpPreciseTitle;
  }

  /**
   * Returns View rather than a layout subclass, matching the uncast root that bind received.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The only entry point; rootView must contain every listed id among the views below it, since
   * findChildViewById does not match rootView itself.
   */
  @NonNull
  public static SearchPreciseHelpBinding bind(@NonNull View rootView) {
    // On the first missing child, breaks out with its id for the error message.
    int id;
    missingId: {
      // id is reassigned before each lookup so that after a break it still holds the id that
      // failed; later lookups are skipped.
      id = R.id.search_help_precise_bottom_padding;
      // A result of the wrong class throws ClassCastException on this assignment instead of
      // reaching the null check.
      View searchHelpPreciseBottomPadding = ViewBindings.findChildViewById(rootView, id);
      if (searchHelpPreciseBottomPadding == null) {
        break missingId;
      }

      id = R.id.search_help_precise_group;
      Group searchHelpPreciseGroup = ViewBindings.findChildViewById(rootView, id);
      if (searchHelpPreciseGroup == null) {
        break missingId;
      }

      // Pairs are checked in item order, so a missing item 2 content is reported even if item 5 is
      // also missing.
      id = R.id.search_help_precise_item_1_content;
      TextView searchHelpPreciseItem1Content = ViewBindings.findChildViewById(rootView, id);
      if (searchHelpPreciseItem1Content == null) {
        break missingId;
      }

      id = R.id.search_help_precise_item_1_title;
      TextView searchHelpPreciseItem1Title = ViewBindings.findChildViewById(rootView, id);
      if (searchHelpPreciseItem1Title == null) {
        break missingId;
      }

      id = R.id.search_help_precise_item_2_content;
      TextView searchHelpPreciseItem2Content = ViewBindings.findChildViewById(rootView, id);
      if (searchHelpPreciseItem2Content == null) {
        break missingId;
      }

      id = R.id.search_help_precise_item_2_title;
      TextView searchHelpPreciseItem2Title = ViewBindings.findChildViewById(rootView, id);
      if (searchHelpPreciseItem2Title == null) {
        break missingId;
      }

      id = R.id.search_help_precise_item_3_content;
      TextView searchHelpPreciseItem3Content = ViewBindings.findChildViewById(rootView, id);
      if (searchHelpPreciseItem3Content == null) {
        break missingId;
      }

      id = R.id.search_help_precise_item_3_title;
      TextView searchHelpPreciseItem3Title = ViewBindings.findChildViewById(rootView, id);
      if (searchHelpPreciseItem3Title == null) {
        break missingId;
      }

      id = R.id.search_help_precise_item_4_content;
      TextView searchHelpPreciseItem4Content = ViewBindings.findChildViewById(rootView, id);
      if (searchHelpPreciseItem4Content == null) {
        break missingId;
      }

      id = R.id.search_help_precise_item_4_title;
      TextView searchHelpPreciseItem4Title = ViewBindings.findChildViewById(rootView, id);
      if (searchHelpPreciseItem4Title == null) {
        break missingId;
      }

      id = R.id.search_help_precise_item_5_content;
      TextView searchHelpPreciseItem5Content = ViewBindings.findChildViewById(rootView, id);
      if (searchHelpPreciseItem5Content == null) {
        break missingId;
      }

      id = R.id.search_help_precise_item_5_title;
      TextView searchHelpPreciseItem5Title = ViewBindings.findChildViewById(rootView, id);
      if (searchHelpPreciseItem5Title == null) {
        break missingId;
      }

      id = R.id.search_help_precise_item_6_content;
      TextView searchHelpPreciseItem6Content = ViewBindings.findChildViewById(rootView, id);
      if (searchHelpPreciseItem6Content == null) {
        break missingId;
      }

      id = R.id.search_help_precise_item_6_title;
      TextView searchHelpPreciseItem6Title = ViewBindings.findChildViewById(rootView, id);
      if (searchHelpPreciseItem6Title == null) {
        break missingId;
      }

      // The two container lookups come after all twelve item views, so a missing item is reported
      // before a missing container.
      id = R.id.search_help_precise_layout;
      LinearLayout searchHelpPreciseLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchHelpPreciseLayout == null) {
        break missingId;
      }

      id = R.id.search_help_precise_scrollview;
      ScrollView searchHelpPreciseScrollview = ViewBindings.findChildViewById(rootView, id);
      if (searchHelpPreciseScrollview == null) {
        break missingId;
      }

      // Last check; passing it means every field below has a non-null view.
      id = R.id.search_help_precise_title;
      TextView searchHelpPreciseTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchHelpPreciseTitle == null) {
        break missingId;
      }

      // rootView is passed through unchanged, with no cast, unlike the other bindings.
      return new SearchPreciseHelpBinding(rootView, searchHelpPreciseBottomPadding,
          searchHelpPreciseGroup, searchHelpPreciseItem1Content, searchHelpPreciseItem1Title,
          searchHelpPreciseItem2Content, searchHelpPreciseItem2Title, searchHelpPreciseItem3Content,
          searchHelpPreciseItem3Title, searchHelpPreciseItem4Content, searchHelpPreciseItem4Title,
          searchHelpPreciseItem5Content, searchHelpPreciseItem5Title, searchHelpPreciseItem6Content,
          searchHelpPreciseItem6Title, searchHelpPreciseLayout, searchHelpPreciseScrollview,
          searchHelpPreciseTitle);
    }
    // Reached only through a break; getResourceName maps the failing id to its package:id/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException whose message is the fixed prefix plus that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
