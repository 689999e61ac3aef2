/*
 * Binds the manual ISBN entry layout: the entry field, a search button, an add button and its
 * backing view, some text views and a list of recent additions. inflate builds the layout
 * unattached and passes its root to bind. bind checks eight children in field order and throws
 * with the name of the first one it cannot find. Callers reach the views through the public final
 * fields, which are fixed once bind returns.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;
import com.solvolio.utility.view.text.ClearableAutoCompleteTextView;

public final class IsbnManualInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton addX;

  @NonNull
  public final TextView isbnDescription;

  /**
   * This field uses the utility library's clearable auto-complete view, so lookup code and callers
   * must treat it as that type and not as a plain TextView.
   */
  @NonNull
  public final ClearableAutoCompleteTextView isbnEntry;

  @NonNull
  public final TextView isbnTitle;

  @NonNull
  public final TextView offlineText;

  @NonNull
  public final RecyclerView recentlyAdded;

  @NonNull
  public final AppCompatButton search;

  @NonNull
  public final View xBackground;

  private IsbnManualInputBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton addX,
      @NonNull TextView isbnDescription, @NonNull ClearableAutoCompleteTextView isbnEntry,
      @NonNull TextView isbnTitle, @NonNull TextView offlineText,
      @NonNull RecyclerView recentlyAdded, @NonNull AppCompatButton search,
      @NonNull View xBackground) {
    this.rootView = rootView;
    this.addX = addX;
    this.isbnDescription = isbnDescription;
    this.isbnEntry = isbnEntry;
    this.isbnTitle = isbnTitle;
    this.offlineText = offlineText;
    this.recentlyAdded = recentlyAdded;
    this.search = search;
    this.xBackground = xBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IsbnManualInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as this layout's root, so bind
    // receives it and not the parent. A null parent is allowed only while attachToParent is false,
    // since addView would be called on it otherwise.
    View root = inflater.inflate(R.layout.isbn_manual_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IsbnManualInputBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this block with id naming that view. Lookups after it are
    // never attempted.
    missingId: {
      id = R.id.add_x;
      AppCompatButton addX = ViewBindings.findChildViewById(rootView, id);
      if (addX == null) {
        break missingId;
      }

      id = R.id.isbn_description;
      TextView isbnDescription = ViewBindings.findChildViewById(rootView, id);
      if (isbnDescription == null) {
        break missingId;
      }

      id = R.id.isbn_entry;
      // The found view is returned as ClearableAutoCompleteTextView. If the view with this id has
      // a different type at runtime, the assignment throws ClassCastException rather than taking
      // the null path.
      ClearableAutoCompleteTextView isbnEntry = ViewBindings.findChildViewById(rootView, id);
      if (isbnEntry == null) {
        break missingId;
      }

      id = R.id.isbn_title;
      TextView isbnTitle = ViewBindings.findChildViewById(rootView, id);
      if (isbnTitle == null) {
        break missingId;
      }

      id = R.id.offline_text;
      TextView offlineText = ViewBindings.findChildViewById(rootView, id);
      if (offlineText == null) {
        break missingId;
      }

      id = R.id.recently_added;
      // The RecyclerView is only located here. No adapter or layout manager is set on it.
      RecyclerView recentlyAdded = ViewBindings.findChildViewById(rootView, id);
      if (recentlyAdded == null) {
        break missingId;
      }

      id = R.id.search;
      AppCompatButton search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.x_background;
      View xBackground = ViewBindings.findChildViewById(rootView, id);
      if (xBackground == null) {
        break missingId;
      }

      // Reached only when all eight lookups return non-null. The root must also be a
      // ConstraintLayout for this cast to pass.
      return new IsbnManualInputBinding((ConstraintLayout) rootView, addX, isbnDescription,
          isbnEntry, isbnTitle, offlineText, recentlyAdded, search, xBackground);
    }
    // If the layout lacks only recently_added, the first five lookups pass, id is left at
    // R.id.recently_added, and that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
