/*
 * Gives typed references to fourteen required views of a section layout rooted in a FrameLayout,
 * including two ConstraintLayout Group helpers and several project-specific view classes. bind is
 * the only factory. It looks up each id in a fixed order inside a labeled block, and the first
 * null lookup breaks out to a single throw whose message names that id. Only when all fourteen
 * views are found does it call the private constructor, which stores them as given. getRoot
 * returns the FrameLayout that was passed in.
 */
package com.solvolio.commonlogos.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.CoverImageView;
import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.linksets.LinkSetView;
import com.solvolio.workspace.TopCropImageView;

public final class WorkspaceEditorSectionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final ImageButton buttonClose;

  @NonNull
  public final ImageButton buttonOpenPicker;

  @NonNull
  public final ImageButton buttonRemoveSection;

  @NonNull
  public final ImageButton buttonSplitSection;

  @NonNull
  public final ConstraintLayout containerHeader;

  /**
   * A Group is a ConstraintLayout helper view rather than a container, but it is still required
   * here: bind throws if group_empty_section or group_section is absent.
   */
  @NonNull
  public final Group groupEmptySection;

  @NonNull
  public final Group groupSection;

  @NonNull
  public final CoverImageView iconResource;

  @NonNull
  public final TopCropImageView imageSnapshot;

  @NonNull
  public final LinkSetView linkSet;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final ConstraintLayout worksheetSectionBackground;

  /**
   * Private so that every instance comes from bind with all fourteen views already checked for
   * null.
   */
  private WorkspaceEditorSectionBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout bottomBar, @NonNull ImageButton buttonClose,
      @NonNull ImageButton buttonOpenPicker, @NonNull ImageButton buttonRemoveSection,
      @NonNull ImageButton buttonSplitSection, @NonNull ConstraintLayout containerHeader,
      @NonNull Group groupEmptySection, @NonNull Group groupSection,
      @NonNull CoverImageView iconResource, @NonNull TopCropImageView imageSnapshot,
      @NonNull LinkSetView linkSet, @NonNull TextView textSubtitle, @NonNull TextView textTitle,
      @NonNull ConstraintLayout worksheetSectionBackground) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.buttonClose = buttonClose;
    this.buttonOpenPicker = buttonOpenPicker;
    this.buttonRemoveSection = buttonRemoveSection;
    this.buttonSplitSection = buttonSplitSection;
    this.containerHeader = containerHeader;
    this.groupEmptySection = groupEmptySection;
    this.groupSection = groupSection;
    this.iconResource = iconResource;
    this.imageSnapshot = imageSnapshot;
    this.linkSet = linkSet;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
    this.worksheetSectionBackground = worksheetSectionBackground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Needs a view already inflated from the matching layout, since there is no inflate method here.
   */
  @NonNull
  public static WorkspaceEditorSectionBinding bind(@NonNull View rootView) {
    // Declared outside the block so that the throw can still read the id that failed.
    int id;
    // The first missing id stops the walk: if button_close and text_title were both absent, the
    // message names only button_close, and text_title is reported only once button_close is
    // present.
    missingId: {
      id = R.id.bottom_bar;
      ConstraintLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.button_close;
      ImageButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.button_open_picker;
      ImageButton buttonOpenPicker = ViewBindings.findChildViewById(rootView, id);
      if (buttonOpenPicker == null) {
        break missingId;
      }

      id = R.id.button_remove_section;
      ImageButton buttonRemoveSection = ViewBindings.findChildViewById(rootView, id);
      if (buttonRemoveSection == null) {
        break missingId;
      }

      id = R.id.button_split_section;
      ImageButton buttonSplitSection = ViewBindings.findChildViewById(rootView, id);
      if (buttonSplitSection == null) {
        break missingId;
      }

      // The same id name appears in WordLookupKeyLinkTextSelectionBinding; each lookup searches
      // only within rootView, so the two layouts are resolved separately.
      id = R.id.container_header;
      ConstraintLayout containerHeader = ViewBindings.findChildViewById(rootView, id);
      if (containerHeader == null) {
        break missingId;
      }

      id = R.id.group_empty_section;
      Group groupEmptySection = ViewBindings.findChildViewById(rootView, id);
      if (groupEmptySection == null) {
        break missingId;
      }

      id = R.id.group_section;
      Group groupSection = ViewBindings.findChildViewById(rootView, id);
      if (groupSection == null) {
        break missingId;
      }

      id = R.id.icon_resource;
      CoverImageView iconResource = ViewBindings.findChildViewById(rootView, id);
      if (iconResource == null) {
        break missingId;
      }

      id = R.id.image_snapshot;
      // TopCropImageView is a project class; a view of another type under image_snapshot fails
      // with ClassCastException on this assignment.
      TopCropImageView imageSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (imageSnapshot == null) {
        break missingId;
      }

      id = R.id.link_set;
      LinkSetView linkSet = ViewBindings.findChildViewById(rootView, id);
      if (linkSet == null) {
        break missingId;
      }

      id = R.id.text_subtitle;
      TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.worksheet_section_background;
      ConstraintLayout worksheetSectionBackground = ViewBindings.findChildViewById(rootView, id);
      if (worksheetSectionBackground == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a FrameLayout.
      return new WorkspaceEditorSectionBinding((FrameLayout) rootView, bottomBar, buttonClose,
          buttonOpenPicker, buttonRemoveSection, buttonSplitSection, containerHeader,
          groupEmptySection, groupSection, iconResource, imageSnapshot, linkSet, textSubtitle,
          textTitle, worksheetSectionBackground);
    }
    // getResourceName turns the failed id into its package:type/entry name, for example one ending
    // in id/link_set, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
