/*
 * Wraps the library_items_kebab_menu layout, a ScrollView with download, read-later add,
 * read-later remove and remove entries, so callers reach each view as a typed field instead of
 * repeating lookups. Each entry has an icon, a text and a Group. Both inflate overloads end in
 * bind, which finds each child by ID in a fixed order and passes the results to the private
 * constructor. Once built, the binding only holds references, so showing or hiding an entry is up
 * to callers acting on the Group fields.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class LibraryItemsKebabMenuBinding implements ViewBinding {
  /**
   * The layout's outer view. getRoot returns it, and bind gets it by casting the view it is given
   * rather than by searching for it.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Besides the icon and text that every entry has, the download entry also has a ConstraintLayout
   * click area and a description line.
   */
  @NonNull
  public final ConstraintLayout downloadClickableArea;

  /**
   * A ConstraintLayout Group references other views by ID, so changing a Group's visibility
   * changes all of its members together.
   */
  @NonNull
  public final Group downloadGroup;

  @NonNull
  public final TextView libraryInfoDownloadDescription;

  @NonNull
  public final ImageView libraryInfoDownloadIcon;

  @NonNull
  public final TextView libraryInfoDownloadText;

  @NonNull
  public final ImageView libraryInfoReadLaterAddIcon;

  @NonNull
  public final TextView libraryInfoReadLaterAddText;

  @NonNull
  public final ImageView libraryInfoReadLaterRemoveIcon;

  @NonNull
  public final TextView libraryInfoReadLaterRemoveText;

  @NonNull
  public final ImageView libraryInfoRemoveIcon;

  @NonNull
  public final TextView libraryInfoRemoveText;

  @NonNull
  public final Group readLaterAddGroup;

  @NonNull
  public final Group readLaterRemoveGroup;

  @NonNull
  public final Group removeGroup;

  /**
   * Private, so instances come only from bind, which has found every argument in the layout before
   * any field is set.
   */
  private LibraryItemsKebabMenuBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout downloadClickableArea, @NonNull Group downloadGroup,
      @NonNull TextView libraryInfoDownloadDescription, @NonNull ImageView libraryInfoDownloadIcon,
      @NonNull TextView libraryInfoDownloadText, @NonNull ImageView libraryInfoReadLaterAddIcon,
      @NonNull TextView libraryInfoReadLaterAddText,
      @NonNull ImageView libraryInfoReadLaterRemoveIcon,
      @NonNull TextView libraryInfoReadLaterRemoveText, @NonNull ImageView libraryInfoRemoveIcon,
      @NonNull TextView libraryInfoRemoveText, @NonNull Group readLaterAddGroup,
      @NonNull Group readLaterRemoveGroup, @NonNull Group removeGroup) {
    this.rootView = rootView;
    this.downloadClickableArea = downloadClickableArea;
    this.downloadGroup = downloadGroup;
    this.libraryInfoDownloadDescription = libraryInfoDownloadDescription;
    this.libraryInfoDownloadIcon = libraryInfoDownloadIcon;
    this.libraryInfoDownloadText = libraryInfoDownloadText;
    this.libraryInfoReadLaterAddIcon = libraryInfoReadLaterAddIcon;
    this.libraryInfoReadLaterAddText = libraryInfoReadLaterAddText;
    this.libraryInfoReadLaterRemoveIcon = libraryInfoReadLaterRemoveIcon;
    this.libraryInfoReadLaterRemoveText = libraryInfoReadLaterRemoveText;
    this.libraryInfoRemoveIcon = libraryInfoRemoveIcon;
    this.libraryInfoRemoveText = libraryInfoRemoveText;
    this.readLaterAddGroup = readLaterAddGroup;
    this.readLaterRemoveGroup = readLaterRemoveGroup;
    this.removeGroup = removeGroup;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static LibraryItemsKebabMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryItemsKebabMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from the parent without
    // attaching. Attaching is done below, so bind sees the same view either way.
    View root = inflater.inflate(R.layout.library_items_kebab_menu, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the fourteen children in declaration order and fails on the first one that is absent.
   * For example, if read_later_add_group is missing, the first eleven lookups succeed and the
   * exception names that ID.
   */
  @NonNull
  public static LibraryItemsKebabMenuBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up. It is declared outside the block so the failure path below
    // still knows which lookup failed.
    int id;
    // Labeled block: each null check breaks out to the error path and skips the constructor call
    // at the end.
    missingId: {
      id = R.id.download_clickable_area;
      ConstraintLayout downloadClickableArea = ViewBindings.findChildViewById(rootView, id);
      if (downloadClickableArea == null) {
        break missingId;
      }

      id = R.id.download_group;
      Group downloadGroup = ViewBindings.findChildViewById(rootView, id);
      if (downloadGroup == null) {
        break missingId;
      }

      id = R.id.library_info_download_description;
      TextView libraryInfoDownloadDescription = ViewBindings.findChildViewById(rootView, id);
      if (libraryInfoDownloadDescription == null) {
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

      id = R.id.library_info_read_later_add_icon;
      ImageView libraryInfoReadLaterAddIcon = ViewBindings.findChildViewById(rootView, id);
      if (libraryInfoReadLaterAddIcon == null) {
        break missingId;
      }

      id = R.id.library_info_read_later_add_text;
      TextView libraryInfoReadLaterAddText = ViewBindings.findChildViewById(rootView, id);
      if (libraryInfoReadLaterAddText == null) {
        break missingId;
      }

      id = R.id.library_info_read_later_remove_icon;
      ImageView libraryInfoReadLaterRemoveIcon = ViewBindings.findChildViewById(rootView, id);
      if (libraryInfoReadLaterRemoveIcon == null) {
        break missingId;
      }

      id = R.id.library_info_read_later_remove_text;
      TextView libraryInfoReadLaterRemoveText = ViewBindings.findChildViewById(rootView, id);
      if (libraryInfoReadLaterRemoveText == null) {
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

      id = R.id.read_later_add_group;
      Group readLaterAddGroup = ViewBindings.findChildViewById(rootView, id);
      if (readLaterAddGroup == null) {
        break missingId;
      }

      id = R.id.read_later_remove_group;
      Group readLaterRemoveGroup = ViewBindings.findChildViewById(rootView, id);
      if (readLaterRemoveGroup == null) {
        break missingId;
      }

      id = R.id.remove_group;
      Group removeGroup = ViewBindings.findChildViewById(rootView, id);
      if (removeGroup == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ScrollView. Any other root type fails here with
      // ClassCastException, not with the missing-view message.
      return new LibraryItemsKebabMenuBinding((ScrollView) rootView, downloadClickableArea,
          downloadGroup, libraryInfoDownloadDescription, libraryInfoDownloadIcon,
          libraryInfoDownloadText, libraryInfoReadLaterAddIcon, libraryInfoReadLaterAddText,
          libraryInfoReadLaterRemoveIcon, libraryInfoReadLaterRemoveText, libraryInfoRemoveIcon,
          libraryInfoRemoveText, readLaterAddGroup, readLaterRemoveGroup, removeGroup);
    }
    // getResourceName turns the integer ID into its package:type/entry name so the message is
    // readable. This line is reached only through a break above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
