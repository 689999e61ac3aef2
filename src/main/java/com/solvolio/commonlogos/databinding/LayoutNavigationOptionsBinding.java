/*
 * Wraps an already inflated navigation options layout, whose root must be a ConstraintLayout, in
 * an object holding typed references to its divider, its title and six option text views. The only
 * entry point is bind. It looks each view up by id in a fixed order and stops at the first one
 * that is absent, throwing with that id's resource name. Otherwise it hands every reference to the
 * private constructor. No inflate method is offered, so callers inflate the layout themselves and
 * pass its root in.
 */
package com.solvolio.commonlogos.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class LayoutNavigationOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View navigationDivider;

  @NonNull
  public final TextView navigationOptionColumnLeft;

  @NonNull
  public final TextView navigationOptionColumnRight;

  @NonNull
  public final TextView navigationOptionNewTab;

  @NonNull
  public final TextView navigationOptionReplaceTab;

  @NonNull
  public final TextView navigationOptionSelectText;

  @NonNull
  public final TextView navigationOptionSplitTab;

  /**
   * Holds the same object as rootView: bind casts the passed root to ConstraintLayout and stores
   * it under both fields.
   */
  @NonNull
  public final ConstraintLayout navigationOptions;

  @NonNull
  public final TextView navigationTitle;

  private LayoutNavigationOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull View navigationDivider, @NonNull TextView navigationOptionColumnLeft,
      @NonNull TextView navigationOptionColumnRight, @NonNull TextView navigationOptionNewTab,
      @NonNull TextView navigationOptionReplaceTab, @NonNull TextView navigationOptionSelectText,
      @NonNull TextView navigationOptionSplitTab, @NonNull ConstraintLayout navigationOptions,
      @NonNull TextView navigationTitle) {
    this.rootView = rootView;
    this.navigationDivider = navigationDivider;
    this.navigationOptionColumnLeft = navigationOptionColumnLeft;
    this.navigationOptionColumnRight = navigationOptionColumnRight;
    this.navigationOptionNewTab = navigationOptionNewTab;
    this.navigationOptionReplaceTab = navigationOptionReplaceTab;
    this.navigationOptionSelectText = navigationOptionSelectText;
    this.navigationOptionSplitTab = navigationOptionSplitTab;
    this.navigationOptions = navigationOptions;
    this.navigationTitle = navigationTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNavigationOptionsBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. When a view is absent, control leaves the labelled
    // block with id still set to that view's id, so the thrown message names the first missing
    // view rather than a later one.
    int id;
    missingId: {
      id = R.id.navigation_divider;
      View navigationDivider = ViewBindings.findChildViewById(rootView, id);
      if (navigationDivider == null) {
        break missingId;
      }

      id = R.id.navigation_option_column_left;
      TextView navigationOptionColumnLeft = ViewBindings.findChildViewById(rootView, id);
      if (navigationOptionColumnLeft == null) {
        break missingId;
      }

      id = R.id.navigation_option_column_right;
      TextView navigationOptionColumnRight = ViewBindings.findChildViewById(rootView, id);
      if (navigationOptionColumnRight == null) {
        break missingId;
      }

      id = R.id.navigation_option_new_tab;
      TextView navigationOptionNewTab = ViewBindings.findChildViewById(rootView, id);
      if (navigationOptionNewTab == null) {
        break missingId;
      }

      id = R.id.navigation_option_replace_tab;
      TextView navigationOptionReplaceTab = ViewBindings.findChildViewById(rootView, id);
      if (navigationOptionReplaceTab == null) {
        break missingId;
      }

      id = R.id.navigation_option_select_text;
      TextView navigationOptionSelectText = ViewBindings.findChildViewById(rootView, id);
      if (navigationOptionSelectText == null) {
        break missingId;
      }

      id = R.id.navigation_option_split_tab;
      TextView navigationOptionSplitTab = ViewBindings.findChildViewById(rootView, id);
      if (navigationOptionSplitTab == null) {
        break missingId;
      }

      // The root itself supplies navigationOptions, so no lookup happens here. If the root is not
      // a ConstraintLayout, this cast throws ClassCastException before navigationTitle is checked.
      ConstraintLayout navigationOptions = (ConstraintLayout) rootView;

      id = R.id.navigation_title;
      TextView navigationTitle = ViewBindings.findChildViewById(rootView, id);
      if (navigationTitle == null) {
        break missingId;
      }

      return new LayoutNavigationOptionsBinding((ConstraintLayout) rootView, navigationDivider,
          navigationOptionColumnLeft, navigationOptionColumnRight, navigationOptionNewTab,
          navigationOptionReplaceTab, navigationOptionSelectText, navigationOptionSplitTab,
          navigationOptions, navigationTitle);
    }
    // Reached only through a break. getResourceName turns the integer id into its
    // package:type/name form, so a missing title yields a message ending in id/navigation_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
