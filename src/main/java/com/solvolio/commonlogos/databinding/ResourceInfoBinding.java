/*
 * Gives typed access to the views of the resource_info layout, whose root is a ScrollView. inflate
 * creates the layout and passes its root to bind. bind looks up twenty-one children by id and
 * wraps three included button layouts in their own OutlineBackgroundButtonBinding. Only after
 * every lookup succeeds does it call the private constructor, so each field of a returned instance
 * is non-null. The first id that cannot be found ends the process with a NullPointerException
 * naming it, and any views found before it are discarded.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.CoverImageView;
import com.solvolio.commonlogos.R;

public final class ResourceInfoBinding implements ViewBinding {
  /**
   * The root of this layout is a ScrollView, and getRoot returns it with that narrower type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout actionButtonGroup;

  @NonNull
  public final TextView copyright;

  @NonNull
  public final TextView description;

  /**
   * libraryInfoPrintLibrary (an ImageView) and resourceInfoPrintLibrary (a TextView) are separate
   * views found under separate ids.
   */
  @NonNull
  public final ImageView libraryInfoPrintLibrary;

  @NonNull
  public final Button mediaDownloadsButton;

  @NonNull
  public final LinearLayout printLibraryGroup;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RatingBar ratingBarInfo;

  @NonNull
  public final LinearLayout resourceDetailsGroup;

  @NonNull
  public final TextView resourceInfoAuthors;

  @NonNull
  public final CoverImageView resourceInfoCover;

  /**
   * Each of the three OutlineBackgroundButtonBinding fields wraps a different included subtree, so
   * their inner views are distinct objects even though they come from one binding type.
   */
  @NonNull
  public final OutlineBackgroundButtonBinding resourceInfoDownloadButton;

  @NonNull
  public final TextView resourceInfoDownloadNotice;

  @NonNull
  public final TextView resourceInfoPrintLibrary;

  @NonNull
  public final OutlineBackgroundButtonBinding resourceInfoPrintLibraryButton;

  @NonNull
  public final TextView resourceInfoSubtitle;

  @NonNull
  public final TextView resourceInfoTitle;

  @NonNull
  public final OutlineBackgroundButtonBinding resourceInfoUpdateButton;

  @NonNull
  public final TextView supportInfo;

  @NonNull
  public final RelativeLayout top;

  @NonNull
  public final TextView userTagsTextview;

  /**
   * Reached only from bind after every lookup has succeeded, so each argument is already checked
   * for null.
   */
  private ResourceInfoBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout actionButtonGroup, @NonNull TextView copyright,
      @NonNull TextView description, @NonNull ImageView libraryInfoPrintLibrary,
      @NonNull Button mediaDownloadsButton, @NonNull LinearLayout printLibraryGroup,
      @NonNull ProgressBar progressBar, @NonNull RatingBar ratingBarInfo,
      @NonNull LinearLayout resourceDetailsGroup, @NonNull TextView resourceInfoAuthors,
      @NonNull CoverImageView resourceInfoCover,
      @NonNull OutlineBackgroundButtonBinding resourceInfoDownloadButton,
      @NonNull TextView resourceInfoDownloadNotice, @NonNull TextView resourceInfoPrintLibrary,
      @NonNull OutlineBackgroundButtonBinding resourceInfoPrintLibraryButton,
      @NonNull TextView resourceInfoSubtitle, @NonNull TextView resourceInfoTitle,
      @NonNull OutlineBackgroundButtonBinding resourceInfoUpdateButton,
      @NonNull TextView supportInfo, @NonNull RelativeLayout top,
      @NonNull TextView userTagsTextview) {
    this.rootView = rootView;
    this.actionButtonGroup = actionButtonGroup;
    this.copyright = copyright;
    this.description = description;
    this.libraryInfoPrintLibrary = libraryInfoPrintLibrary;
    this.mediaDownloadsButton = mediaDownloadsButton;
    this.printLibraryGroup = printLibraryGroup;
    this.progressBar = progressBar;
    this.ratingBarInfo = ratingBarInfo;
    this.resourceDetailsGroup = resourceDetailsGroup;
    this.resourceInfoAuthors = resourceInfoAuthors;
    this.resourceInfoCover = resourceInfoCover;
    this.resourceInfoDownloadButton = resourceInfoDownloadButton;
    this.resourceInfoDownloadNotice = resourceInfoDownloadNotice;
    this.resourceInfoPrintLibrary = resourceInfoPrintLibrary;
    this.resourceInfoPrintLibraryButton = resourceInfoPrintLibraryButton;
    this.resourceInfoSubtitle = resourceInfoSubtitle;
    this.resourceInfoTitle = resourceInfoTitle;
    this.resourceInfoUpdateButton = resourceInfoUpdateButton;
    this.supportInfo = supportInfo;
    this.top = top;
    this.userTagsTextview = userTagsTextview;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ResourceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, so root is the ScrollView itself
    // and not parent. parent is used only to build the root's layout params.
    View root = inflater.inflate(R.layout.resource_info, parent, false);
    // addView is called on parent without a null check, so callers asking to attach must supply a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResourceInfoBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each null lookup breaks out with id set to the failing id. Otherwise control
    // reaches the return inside the block and never runs the throw after it.
    missingId: {
      id = R.id.action_button_group;
      LinearLayout actionButtonGroup = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonGroup == null) {
        break missingId;
      }

      id = R.id.copyright;
      TextView copyright = ViewBindings.findChildViewById(rootView, id);
      if (copyright == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.library_info_print_library;
      ImageView libraryInfoPrintLibrary = ViewBindings.findChildViewById(rootView, id);
      if (libraryInfoPrintLibrary == null) {
        break missingId;
      }

      id = R.id.media_downloads_button;
      Button mediaDownloadsButton = ViewBindings.findChildViewById(rootView, id);
      if (mediaDownloadsButton == null) {
        break missingId;
      }

      id = R.id.print_library_group;
      LinearLayout printLibraryGroup = ViewBindings.findChildViewById(rootView, id);
      if (printLibraryGroup == null) {
        break missingId;
      }

      // This id and supportInfo use camelCase while the rest use snake_case. The R.id constant
      // must match the layout's id exactly as written there.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rating_bar_info;
      RatingBar ratingBarInfo = ViewBindings.findChildViewById(rootView, id);
      if (ratingBarInfo == null) {
        break missingId;
      }

      id = R.id.resource_details_group;
      LinearLayout resourceDetailsGroup = ViewBindings.findChildViewById(rootView, id);
      if (resourceDetailsGroup == null) {
        break missingId;
      }

      id = R.id.resource_info_authors;
      TextView resourceInfoAuthors = ViewBindings.findChildViewById(rootView, id);
      if (resourceInfoAuthors == null) {
        break missingId;
      }

      id = R.id.resource_info_cover;
      CoverImageView resourceInfoCover = ViewBindings.findChildViewById(rootView, id);
      if (resourceInfoCover == null) {
        break missingId;
      }

      // Found as a plain View because this id marks an included layout, which is bound as a whole
      // on the next line.
      id = R.id.resource_info_download_button;
      View resourceInfoDownloadButton = ViewBindings.findChildViewById(rootView, id);
      if (resourceInfoDownloadButton == null) {
        break missingId;
      }
      // OutlineBackgroundButtonBinding.bind performs its own child lookups inside this subtree. If
      // one fails, its exception propagates out of this method instead of taking the missing-id
      // path.
      OutlineBackgroundButtonBinding resourceInfoDownloadButtonBinding = OutlineBackgroundButtonBinding.bind(resourceInfoDownloadButton);

      id = R.id.resource_info_download_notice;
      TextView resourceInfoDownloadNotice = ViewBindings.findChildViewById(rootView, id);
      if (resourceInfoDownloadNotice == null) {
        break missingId;
      }

      id = R.id.resource_info_print_library;
      TextView resourceInfoPrintLibrary = ViewBindings.findChildViewById(rootView, id);
      if (resourceInfoPrintLibrary == null) {
        break missingId;
      }

      id = R.id.resource_info_print_library_button;
      View resourceInfoPrintLibraryButton = ViewBindings.findChildViewById(rootView, id);
      if (resourceInfoPrintLibraryButton == null) {
        break missingId;
      }
      // Same pattern as the download button: the view is located first, then wrapped, so a missing
      // outer id is reported here and a missing inner id is reported by the nested bind.
      OutlineBackgroundButtonBinding resourceInfoPrintLibraryButtonBinding = OutlineBackgroundButtonBinding.bind(resourceInfoPrintLibraryButton);

      id = R.id.resource_info_subtitle;
      TextView resourceInfoSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (resourceInfoSubtitle == null) {
        break missingId;
      }

      id = R.id.resource_info_title;
      TextView resourceInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (resourceInfoTitle == null) {
        break missingId;
      }

      id = R.id.resource_info_update_button;
      View resourceInfoUpdateButton = ViewBindings.findChildViewById(rootView, id);
      if (resourceInfoUpdateButton == null) {
        break missingId;
      }
      // The third included button is bound last. All three nested bindings must exist before the
      // constructor call below.
      OutlineBackgroundButtonBinding resourceInfoUpdateButtonBinding = OutlineBackgroundButtonBinding.bind(resourceInfoUpdateButton);

      id = R.id.supportInfo;
      TextView supportInfo = ViewBindings.findChildViewById(rootView, id);
      if (supportInfo == null) {
        break missingId;
      }

      id = R.id.top;
      RelativeLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.user_tags_textview;
      TextView userTagsTextview = ViewBindings.findChildViewById(rootView, id);
      if (userTagsTextview == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a ScrollView. Any other root type throws a
      // ClassCastException at this point.
      return new ResourceInfoBinding((ScrollView) rootView, actionButtonGroup, copyright,
          description, libraryInfoPrintLibrary, mediaDownloadsButton, printLibraryGroup,
          progressBar, ratingBarInfo, resourceDetailsGroup, resourceInfoAuthors, resourceInfoCover,
          resourceInfoDownloadButtonBinding, resourceInfoDownloadNotice, resourceInfoPrintLibrary,
          resourceInfoPrintLibraryButtonBinding, resourceInfoSubtitle, resourceInfoTitle,
          resourceInfoUpdateButtonBinding, supportInfo, top, userTagsTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
