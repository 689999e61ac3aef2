/*
 * Gives typed access to every child of the menu layout for one library entry. Its header repeats
 * the entry's cover, title, description and audio icon, and its body holds paired icon and text
 * views, each pair with a matching Group. Callers get a binding from either inflate overload, both
 * of which end in bind, or call bind on a root they inflated themselves. bind looks up all
 * children in a fixed order and returns only when every one is present; otherwise it throws naming
 * the first absent ID. The root is a ScrollView, and unlike the list row binding no other field
 * refers to it.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.CoverImageView;
import com.solvolio.commonlogos.R;

/**
 * Immutable holder: every field is final and set once by the private constructor, so a binding
 * always reflects the view tree it was built from.
 */
public final class LibraryItemKebabMenuBinding implements ViewBinding {
  /**
   * Inflated ScrollView root, handed out only through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * A ConstraintLayout Group applies a visibility change to whichever views the layout lists for
   * it. A caller can therefore show or hide a whole action row through its group rather than
   * changing the icon and text one at a time. The same holds for the other Group fields.
   */
  @NonNull
  public final Group aboutGroup;

  @NonNull
  public final Group downloadGroup;

  @NonNull
  public final ImageView libraryInfoAboutIcon;

  @NonNull
  public final TextView libraryInfoAboutText;

  /**
   * Uses the same R.id.library_info_audio constant as LibraryItemBinding, as do the cover,
   * description and title fields. Code that fills the list row can therefore be mirrored here by
   * ID, though the views belong to separate trees.
   */
  @NonNull
  public final ImageView libraryInfoAudio;

  @NonNull
  public final CoverImageView libraryInfoCover;

  @NonNull
  public final TextView libraryInfoDescription;

  @NonNull
  public final ImageView libraryInfoDownloadIcon;

  @NonNull
  public final TextView libraryInfoDownloadText;

  @NonNull
  public final ImageView libraryInfoReadLaterIcon;

  @NonNull
  public final TextView libraryInfoReadLaterText;

  @NonNull
  public final ImageView libraryInfoRemoveIcon;

  @NonNull
  public final TextView libraryInfoRemoveText;

  @NonNull
  public final ImageView libraryInfoResetReadingProgressIcon;

  @NonNull
  public final TextView libraryInfoResetReadingProgressText;

  @NonNull
  public final ImageView libraryInfoSearchIcon;

  @NonNull
  public final TextView libraryInfoSearchText;

  @NonNull
  public final ImageView libraryInfoStartPlanIcon;

  @NonNull
  public final TextView libraryInfoStartPlanText;

  @NonNull
  public final TextView libraryInfoTitle;

  @NonNull
  public final Group printLibraryGroup;

  @NonNull
  public final ImageView printLibraryRemoveIcon;

  @NonNull
  public final TextView printLibraryRemoveText;

  @NonNull
  public final Group readLaterGroup;

  @NonNull
  public final Group removeGroup;

  @NonNull
  public final Group resetReadingProgressGroup;

  @NonNull
  public final Group searchGroup;

  /**
   * Typed as a plain View, since callers get only the base View API for it.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final Group startPlanGroup;

  /**
   * Private so that instances come only from bind, after each of the 29 lookups has returned
   * non-null.
   */
  private LibraryItemKebabMenuBinding(@NonNull ScrollView rootView, @NonNull Group aboutGroup,
      @NonNull Group downloadGroup, @NonNull ImageView libraryInfoAboutIcon,
      @NonNull TextView libraryInfoAboutText, @NonNull ImageView libraryInfoAudio,
      @NonNull CoverImageView libraryInfoCover, @NonNull TextView libraryInfoDescription,
      @NonNull ImageView libraryInfoDownloadIcon, @NonNull TextView libraryInfoDownloadText,
      @NonNull ImageView libraryInfoReadLaterIcon, @NonNull TextView libraryInfoReadLaterText,
      @NonNull ImageView libraryInfoRemoveIcon, @NonNull TextView libraryInfoRemoveText,
      @NonNull ImageView libraryInfoResetReadingProgressIcon,
      @NonNull TextView libraryInfoResetReadingProgressText,
      @NonNull ImageView libraryInfoSearchIcon, @NonNull TextView libraryInfoSearchText,
      @NonNull ImageView libraryInfoStartPlanIcon, @NonNull TextView libraryInfoStartPlanText,
      @NonNull TextView libraryInfoTitle, @NonNull Group printLibraryGroup,
      @NonNull ImageView printLibraryRemoveIcon, @NonNull TextView printLibraryRemoveText,
      @NonNull Group readLaterGroup, @NonNull Group removeGroup,
      @NonNull Group resetReadingProgressGroup, @NonNull Group searchGroup, @NonNull View separator,
      @NonNull Group startPlanGroup) {
    this.rootView = rootView;
    this.aboutGroup = aboutGroup;
    this.downloadGroup = downloadGroup;
    this.libraryInfoAboutIcon = libraryInfoAboutIcon;
    this.libraryInfoAboutText = libraryInfoAboutText;
    this.libraryInfoAudio = libraryInfoAudio;
    this.libraryInfoCover = libraryInfoCover;
    this.libraryInfoDescription = libraryInfoDescription;
    this.libraryInfoDownloadIcon = libraryInfoDownloadIcon;
    this.libraryInfoDownloadText = libraryInfoDownloadText;
    this.libraryInfoReadLaterIcon = libraryInfoReadLaterIcon;
    this.libraryInfoReadLaterText = libraryInfoReadLaterText;
    this.libraryInfoRemoveIcon = libraryInfoRemoveIcon;
    this.libraryInfoRemoveText = libraryInfoRemoveText;
    this.libraryInfoResetReadingProgressIcon = libraryInfoResetReadingProgressIcon;
    this.libraryInfoResetReadingProgressText = libraryInfoResetReadingProgressText;
    this.libraryInfoSearchIcon = libraryInfoSearchIcon;
    this.libraryInfoSearchText = libraryInfoSearchText;
    this.libraryInfoStartPlanIcon = libraryInfoStartPlanIcon;
    this.libraryInfoStartPlanText = libraryInfoStartPlanText;
    this.libraryInfoTitle = libraryInfoTitle;
    this.printLibraryGroup = printLibraryGroup;
    this.printLibraryRemoveIcon = printLibraryRemoveIcon;
    this.printLibraryRemoveText = printLibraryRemoveText;
    this.readLaterGroup = readLaterGroup;
    this.removeGroup = removeGroup;
    this.resetReadingProgressGroup = resetReadingProgressGroup;
    this.searchGroup = searchGroup;
    this.separator = separator;
    this.startPlanGroup = startPlanGroup;
  }

  /**
   * Returns the same ScrollView that was passed to bind or created by inflate, narrowed from View.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the inflater then has no parent to build layout params from,
   * so the root's own layout width and height attributes are not applied until the view is added
   * somewhere.
   */
  @NonNull
  public static LibraryItemKebabMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because addView is then
   * called on it.
   */
  @NonNull
  public static LibraryItemKebabMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the new ScrollView rather than the
    // parent. A non-null parent still supplies layout params for the root, and attaching is left
    // to the addView call below.
    View root = inflater.inflate(R.layout.library_item_kebab_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind may throw after root has already been added to parent, so a failed call with
    // attachToParent true can leave the menu attached.
    return bind(root);
  }

  @NonNull
  public static LibraryItemKebabMenuBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out to report its ID.
    int id;
    // A labelled block lets any failed lookup jump straight to the error report with a single
    // break. id is assigned before each lookup, so after a break it names the child that was
    // missing. Example: if about_group and download_group are found but library_info_about_icon is
    // not, id holds R.id.library_info_about_icon when control reaches the error report.
    missingId: {
      // Lookups run in this fixed order, so when several children are absent only the first one in
      // this sequence is reported.
      id = R.id.about_group;
      Group aboutGroup = ViewBindings.findChildViewById(rootView, id);
      if (aboutGroup == null) {
        break missingId;
      }

      id = R.id.download_group;
      Group downloadGroup = ViewBindings.findChildViewById(rootView, id);
      if (downloadGroup == null) {
        break missingId;
      }

      id = R.id.library_info_about_icon;
      ImageView libraryInfoAboutIcon = ViewBindings.findChildViewById(rootView, id);
      if (libraryInfoAboutIcon == null) {
        break missingId;
      }

      id = R.id.library_info_about_text;
      TextView libraryInfoAboutText = ViewBindings.findChildViewById(rootView, id);
      if (libraryInfoAboutText == null) {
        break missingId;
      }

      id = R.id.library_info_audio;
      ImageView libraryInfoAudio = ViewBindings.findChildViewById(rootView, id);
      if (libraryInfoAudio == null) {
        break missingId;
      }

      id = R.id.library_info_cover;
      CoverImageView libraryInfoCover = ViewBindings.findChildViewById(rootView, id);
      if (libraryInfoCover == null) {
        break missingId;
      }

      id = R.id.library_info_description;
      TextView libraryInfoDescription = ViewBindings.findChildViewById(rootView, id);
      if (libraryInfoDescription == null) {
        break missingId;
      }

      id = R.id.library_info_download_icon;
      ImageView libraryInfoDownloadIcon = ViewBindings.findChildViewById(rootView, id);
      if (libraryInfoDownloadIcon == null) {
        break missingId;
      }

      id = R.id.library_info_download_text;
      TextView libraryInfoDownloadText = ViewBindings.findChildViewById(rootView, id);
      if (libraryInfoDownloadText == null) {
        break missingId;
      }

      id = R.id.library_info_read_later_icon;
      ImageView libraryInfoReadLaterIcon = ViewBindings.findChildViewById(rootView, id);
      if (libraryInfoReadLaterIcon == null) {
        break missingId;
      }

      id = R.id.library_info_read_later_text;
      TextView libraryInfoReadLaterText = ViewBindings.findChildViewById(rootView, id);
      if (libraryInfoReadLaterText == null) {
        break missingId;
      }

      id = R.id.library_info_remove_icon;
      ImageView libraryInfoRemoveIcon = ViewBindings.findChildViewById(rootView, id);
      if (libraryInfoRemoveIcon == null) {
        break missingId;
      }

      id = R.id.library_info_remove_text;
      TextView libraryInfoRemoveText = ViewBindings.findChildViewById(rootView, id);
      if (libraryInfoRemoveText == null) {
        break missingId;
      }

      id = R.id.library_info_reset_reading_progress_icon;
      ImageView libraryInfoResetReadingProgressIcon = ViewBindings.findChildViewById(rootView, id);
      if (libraryInfoResetReadingProgressIcon == null) {
        break missingId;
      }

      id = R.id.library_info_reset_reading_progress_text;
      TextView libraryInfoResetReadingProgressText = ViewBindings.findChildViewById(rootView, id);
      if (libraryInfoResetReadingProgressText == null) {
        break missingId;
      }

      id = R.id.library_info_search_icon;
      ImageView libraryInfoSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (libraryInfoSearchIcon == null) {
        break missingId;
      }

      id = R.id.library_info_search_text;
      TextView libraryInfoSearchText = ViewBindings.findChildViewById(rootView, id);
      if (libraryInfoSearchText == null) {
        break missingId;
      }

      id = R.id.library_info_start_plan_icon;
      ImageView libraryInfoStartPlanIcon = ViewBindings.findChildViewById(rootView, id);
      if (libraryInfoStartPlanIcon == null) {
        break missingId;
      }

      id = R.id.library_info_start_plan_text;
      TextView libraryInfoStartPlanText = ViewBindings.findChildViewById(rootView, id);
      if (libraryInfoStartPlanText == null) {
        break missingId;
      }

      id = R.id.library_info_title;
      TextView libraryInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (libraryInfoTitle == null) {
        break missingId;
      }

      // Lookup order follows the field order rather than the order of the views on screen, so the
      // group and its icon and text are checked as separate, independent steps.
      id = R.id.print_library_group;
      Group printLibraryGroup = ViewBindings.findChildViewById(rootView, id);
      if (printLibraryGroup == null) {
        break missingId;
      }

      id = R.id.print_library_remove_icon;
      ImageView printLibraryRemoveIcon = ViewBindings.findChildViewById(rootView, id);
      if (printLibraryRemoveIcon == null) {
        break missingId;
      }

      id = R.id.print_library_remove_text;
      TextView printLibraryRemoveText = ViewBindings.findChildViewById(rootView, id);
      if (printLibraryRemoveText == null) {
        break missingId;
      }

      id = R.id.read_later_group;
      Group readLaterGroup = ViewBindings.findChildViewById(rootView, id);
      if (readLaterGroup == null) {
        break missingId;
      }

      id = R.id.remove_group;
      Group removeGroup = ViewBindings.findChildViewById(rootView, id);
      if (removeGroup == null) {
        break missingId;
      }

      id = R.id.reset_reading_progress_group;
      Group resetReadingProgressGroup = ViewBindings.findChildViewById(rootView, id);
      if (resetReadingProgressGroup == null) {
        break missingId;
      }

      id = R.id.search_group;
      Group searchGroup = ViewBindings.findChildViewById(rootView, id);
      if (searchGroup == null) {
        break missingId;
      }

      // Each lookup is generic over its result type. A view whose actual class differs from the
      // declared local would fail at this assignment with a ClassCastException, not with the
      // missing-view error below.
      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.start_plan_group;
      Group startPlanGroup = ViewBindings.findChildViewById(rootView, id);
      if (startPlanGroup == null) {
        break missingId;
      }

      // The root is cast to ScrollView only after every lookup has succeeded. A root of another
      // type therefore raises ClassCastException here, while a missing child is always reported
      // first.
      return new LibraryItemKebabMenuBinding((ScrollView) rootView, aboutGroup, downloadGroup,
          libraryInfoAboutIcon, libraryInfoAboutText, libraryInfoAudio, libraryInfoCover,
          libraryInfoDescription, libraryInfoDownloadIcon, libraryInfoDownloadText,
          libraryInfoReadLaterIcon, libraryInfoReadLaterText, libraryInfoRemoveIcon,
          libraryInfoRemoveText, libraryInfoResetReadingProgressIcon,
          libraryInfoResetReadingProgressText, libraryInfoSearchIcon, libraryInfoSearchText,
          libraryInfoStartPlanIcon, libraryInfoStartPlanText, libraryInfoTitle, printLibraryGroup,
          printLibraryRemoveIcon, printLibraryRemoveText, readLaterGroup, removeGroup,
          resetReadingProgressGroup, searchGroup, separator, startPlanGroup);
    }
    // Converts the numeric ID into its package:type/entry resource name, so the exception names
    // the view rather than showing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing children surface as a NullPointerException with that name; there is no path that
    // returns a binding with any null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
