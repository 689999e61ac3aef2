/*
 * Gives typed access to every child view of one library list row, so callers use fields instead of
 * repeated lookups. A caller either inflates the row layout through inflate, which passes the new
 * root to bind, or hands an already inflated row to bind directly. bind looks up each child in a
 * fixed order. It either returns a binding with every field filled or throws naming the first ID
 * it could not find, so a returned binding never holds a null view.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.CoverImageView;
import com.solvolio.commonlogos.R;
import com.solvolio.utility.view.ReadingProgressIndicator;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public final class LibraryItemBinding implements ViewBinding {
  /**
   * Inflated layout root handed out by getRoot; libraryInfoRow refers to this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox itemCheckbox;

  @NonNull
  public final ImageView libraryInfoAudio;

  @NonNull
  public final CoverImageView libraryInfoCover;

  @NonNull
  public final TextView libraryInfoDescription;

  @NonNull
  public final ImageView libraryInfoDownload;

  @NonNull
  public final CircularProgressBar libraryInfoDownloadProgress;

  @NonNull
  public final ImageView libraryInfoPrintLibrary;

  /**
   * Not found by an ID lookup: bind stores the root itself here, so this field and getRoot()
   * return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout libraryInfoRow;

  @NonNull
  public final TextView libraryInfoTitle;

  @NonNull
  public final ImageView libraryItemKebabMenu;

  @NonNull
  public final ReadingProgressIndicator readingProgressIndicatorCircle;

  @NonNull
  public final ReadingProgressIndicator readingProgressIndicatorSmall;

  @NonNull
  public final TextView startReadingPlan;

  /**
   * Private so that instances come only from bind, which has already checked every view for null
   * before calling this.
   */
  private LibraryItemBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox itemCheckbox,
      @NonNull ImageView libraryInfoAudio, @NonNull CoverImageView libraryInfoCover,
      @NonNull TextView libraryInfoDescription, @NonNull ImageView libraryInfoDownload,
      @NonNull CircularProgressBar libraryInfoDownloadProgress,
      @NonNull ImageView libraryInfoPrintLibrary, @NonNull ConstraintLayout libraryInfoRow,
      @NonNull TextView libraryInfoTitle, @NonNull ImageView libraryItemKebabMenu,
      @NonNull ReadingProgressIndicator readingProgressIndicatorCircle,
      @NonNull ReadingProgressIndicator readingProgressIndicatorSmall,
      @NonNull TextView startReadingPlan) {
    this.rootView = rootView;
    this.itemCheckbox = itemCheckbox;
    this.libraryInfoAudio = libraryInfoAudio;
    this.libraryInfoCover = libraryInfoCover;
    this.libraryInfoDescription = libraryInfoDescription;
    this.libraryInfoDownload = libraryInfoDownload;
    this.libraryInfoDownloadProgress = libraryInfoDownloadProgress;
    this.libraryInfoPrintLibrary = libraryInfoPrintLibrary;
    this.libraryInfoRow = libraryInfoRow;
    this.libraryInfoTitle = libraryInfoTitle;
    this.libraryItemKebabMenu = libraryItemKebabMenu;
    this.readingProgressIndicatorCircle = readingProgressIndicatorCircle;
    this.readingProgressIndicatorSmall = readingProgressIndicatorSmall;
    this.startReadingPlan = startReadingPlan;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because addView is then
   * called on it.
   */
  @NonNull
  public static LibraryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. With attachToRoot true, LayoutInflater.inflate
    // returns the parent rather than the new view, and bind needs the row root. A non-null parent
    // still supplies layout params for the root, and the attach is done afterwards by addView.
    View root = inflater.inflate(R.layout.library_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind can throw after root has already been added to parent, so a failed call with
    // attachToParent true may leave the row attached.
    return bind(root);
  }

  @NonNull
  public static LibraryItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out to report its ID.
    int id;
    // Each successful lookup falls through toward the return at the end of this block, and a break
    // jumps past it with id still holding the ID just tried. Example: if item_checkbox and
    // library_info_audio are found but library_info_cover is not, id stays at
    // R.id.library_info_cover and that name is reported.
    missingId: {
      id = R.id.item_checkbox;
      CheckBox itemCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (itemCheckbox == null) {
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

      id = R.id.library_info_download;
      ImageView libraryInfoDownload = ViewBindings.findChildViewById(rootView, id);
      if (libraryInfoDownload == null) {
        break missingId;
      }

      id = R.id.library_info_download_progress;
      CircularProgressBar libraryInfoDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (libraryInfoDownloadProgress == null) {
        break missingId;
      }

      id = R.id.library_info_print_library;
      ImageView libraryInfoPrintLibrary = ViewBindings.findChildViewById(rootView, id);
      if (libraryInfoPrintLibrary == null) {
        break missingId;
      }

      // A cast rather than a lookup, so it throws ClassCastException if the root is not a
      // ConstraintLayout. It runs only after the seven lookups above have succeeded, so a missing
      // earlier child is reported first.
      ConstraintLayout libraryInfoRow = (ConstraintLayout) rootView;

      id = R.id.library_info_title;
      TextView libraryInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (libraryInfoTitle == null) {
        break missingId;
      }

      id = R.id.library_item_kebab_menu;
      ImageView libraryItemKebabMenu = ViewBindings.findChildViewById(rootView, id);
      if (libraryItemKebabMenu == null) {
        break missingId;
      }

      id = R.id.reading_progress_indicator_circle;
      ReadingProgressIndicator readingProgressIndicatorCircle = ViewBindings.findChildViewById(rootView, id);
      if (readingProgressIndicatorCircle == null) {
        break missingId;
      }

      id = R.id.reading_progress_indicator_small;
      ReadingProgressIndicator readingProgressIndicatorSmall = ViewBindings.findChildViewById(rootView, id);
      if (readingProgressIndicatorSmall == null) {
        break missingId;
      }

      id = R.id.start_reading_plan;
      TextView startReadingPlan = ViewBindings.findChildViewById(rootView, id);
      if (startReadingPlan == null) {
        break missingId;
      }

      return new LibraryItemBinding((ConstraintLayout) rootView, itemCheckbox, libraryInfoAudio,
          libraryInfoCover, libraryInfoDescription, libraryInfoDownload, libraryInfoDownloadProgress,
          libraryInfoPrintLibrary, libraryInfoRow, libraryInfoTitle, libraryItemKebabMenu,
          readingProgressIndicatorCircle, readingProgressIndicatorSmall, startReadingPlan);
    }
    // Turns the numeric ID into its full resource name, in the package:type/entry form, so the
    // message names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child is signalled as a NullPointerException carrying that name; bind has no code
    // path that returns a partially filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
