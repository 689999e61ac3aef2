/*
 * Holds typed references to the views of a notification prompt layout whose root is a
 * ConstraintLayout, so callers can reach each child without doing their own lookups. The static
 * bind method is the only way to get an instance. It looks up every child by resource ID under the
 * given root, in a fixed order, and either hands them all to the private constructor or throws on
 * the first ID it cannot find. getRoot then returns that same root view. No inflate method is
 * declared here, so the layout must already be inflated before bind is called.
 */
package com.solvolio.commonlogos.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class FragmentNotificationPromptBinding implements ViewBinding {
  /**
   * The root passed to bind, kept private and exposed only through getRoot, which returns the same
   * object with no further lookup.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView detail;

  @NonNull
  public final ImageView exampleAppIcon;

  @NonNull
  public final TextView exampleAppNameAndTime;

  @NonNull
  public final TextView exampleDetail;

  @NonNull
  public final ImageView exampleExpandIcon;

  /**
   * A nested ConstraintLayout inside the root, found by ID like the leaf views, so the layout must
   * give it an ID for bind to succeed.
   */
  @NonNull
  public final ConstraintLayout exampleNotificationContainer;

  @NonNull
  public final TextView exampleTitle;

  @NonNull
  public final TextView noButton;

  @NonNull
  public final TextView title;

  /**
   * A Guideline is a ConstraintLayout positioning helper that is not drawn, yet bind still
   * requires a view with this ID to be present.
   */
  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final TextView yesButton;

  /**
   * Private, so every instance comes through bind and every field has already been checked for
   * null.
   */
  private FragmentNotificationPromptBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView detail, @NonNull ImageView exampleAppIcon,
      @NonNull TextView exampleAppNameAndTime, @NonNull TextView exampleDetail,
      @NonNull ImageView exampleExpandIcon, @NonNull ConstraintLayout exampleNotificationContainer,
      @NonNull TextView exampleTitle, @NonNull TextView noButton, @NonNull TextView title,
      @NonNull Guideline topGuideline, @NonNull TextView yesButton) {
    this.rootView = rootView;
    this.detail = detail;
    this.exampleAppIcon = exampleAppIcon;
    this.exampleAppNameAndTime = exampleAppNameAndTime;
    this.exampleDetail = exampleDetail;
    this.exampleExpandIcon = exampleExpandIcon;
    this.exampleNotificationContainer = exampleNotificationContainer;
    this.exampleTitle = exampleTitle;
    this.noButton = noButton;
    this.title = title;
    this.topGuideline = topGuideline;
    this.yesButton = yesButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationPromptBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes the ID into id before its lookup, so a break out of this labeled block
    // leaves id naming the view that was missing, and no later view is looked up. For example, if
    // example_title is absent, the lookups for detail through example_notification_container
    // succeed, id stays at R.id.example_title, and the thrown message names that resource.
    missingId: {
      id = R.id.detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.example_app_icon;
      ImageView exampleAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (exampleAppIcon == null) {
        break missingId;
      }

      id = R.id.example_app_name_and_time;
      TextView exampleAppNameAndTime = ViewBindings.findChildViewById(rootView, id);
      if (exampleAppNameAndTime == null) {
        break missingId;
      }

      id = R.id.example_detail;
      TextView exampleDetail = ViewBindings.findChildViewById(rootView, id);
      if (exampleDetail == null) {
        break missingId;
      }

      id = R.id.example_expand_icon;
      ImageView exampleExpandIcon = ViewBindings.findChildViewById(rootView, id);
      if (exampleExpandIcon == null) {
        break missingId;
      }

      id = R.id.example_notification_container;
      ConstraintLayout exampleNotificationContainer = ViewBindings.findChildViewById(rootView, id);
      if (exampleNotificationContainer == null) {
        break missingId;
      }

      id = R.id.example_title;
      TextView exampleTitle = ViewBindings.findChildViewById(rootView, id);
      if (exampleTitle == null) {
        break missingId;
      }

      id = R.id.no_button;
      TextView noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.yes_button;
      TextView yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type throws
      // ClassCastException here, even after all children were found.
      return new FragmentNotificationPromptBinding((ConstraintLayout) rootView, detail,
          exampleAppIcon, exampleAppNameAndTime, exampleDetail, exampleExpandIcon,
          exampleNotificationContainer, exampleTitle, noButton, title, topGuideline, yesButton);
    }
    // Reached only through a break; getResourceName turns the integer ID into its
    // package:type/name form for the message, and throws Resources.NotFoundException instead if
    // the root's resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means a caller never receives a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
