/*
 * Gives typed, non-null access to the views of the homepage_add_cards layout: two RecyclerView
 * lists, each with a title TextView and an empty-message TextView, plus a separator view. Both
 * inflate methods build the view tree and pass its root to bind, which can also be called on a
 * view inflated elsewhere. bind casts the root to LinearLayout, looks up each child by ID in a
 * fixed order, and constructs the object only after every lookup succeeds. The root LinearLayout
 * is held twice: once as rootView for getRoot and once as the public addCards field.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class HomepageAddCardsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addCards;

  @NonNull
  public final RecyclerView addableList;

  @NonNull
  public final RecyclerView addableListBottom;

  @NonNull
  public final TextView emptyMessage;

  @NonNull
  public final TextView emptyMessageBottom;

  @NonNull
  public final TextView listTitle;

  @NonNull
  public final TextView listTitleBottom;

  @NonNull
  public final View separator;

  /**
   * The constructor is private, so bind is the only way to create an instance, and every field
   * holds a view that bind has already checked for null.
   */
  private HomepageAddCardsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout addCards,
      @NonNull RecyclerView addableList, @NonNull RecyclerView addableListBottom,
      @NonNull TextView emptyMessage, @NonNull TextView emptyMessageBottom,
      @NonNull TextView listTitle, @NonNull TextView listTitleBottom, @NonNull View separator) {
    this.rootView = rootView;
    this.addCards = addCards;
    this.addableList = addableList;
    this.addableListBottom = addableListBottom;
    this.emptyMessage = emptyMessage;
    this.emptyMessageBottom = emptyMessageBottom;
    this.listTitle = listTitle;
    this.listTitleBottom = listTitleBottom;
    this.separator = separator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomepageAddCardsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the layout's root gets no layout params from a parent and the
    // view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomepageAddCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false even when attaching. The parent still supplies layout params, and
    // inflate then returns the inflated root rather than the parent, which is the view bind must
    // receive. A true attachToParent needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.homepage_add_cards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomepageAddCardsBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    LinearLayout addCards = (LinearLayout) rootView;

    // Each step sets id before its search. A failed search breaks out with id still on that step,
    // so if addable_list and addable_list_bottom are found but empty_message is not, the message
    // names empty_message and the last four lookups never run.
    int id;
    missingId: {
      id = R.id.addable_list;
      RecyclerView addableList = ViewBindings.findChildViewById(rootView, id);
      if (addableList == null) {
        break missingId;
      }

      id = R.id.addable_list_bottom;
      RecyclerView addableListBottom = ViewBindings.findChildViewById(rootView, id);
      if (addableListBottom == null) {
        break missingId;
      }

      id = R.id.empty_message;
      TextView emptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyMessage == null) {
        break missingId;
      }

      id = R.id.empty_message_bottom;
      TextView emptyMessageBottom = ViewBindings.findChildViewById(rootView, id);
      if (emptyMessageBottom == null) {
        break missingId;
      }

      id = R.id.list_title;
      TextView listTitle = ViewBindings.findChildViewById(rootView, id);
      if (listTitle == null) {
        break missingId;
      }

      id = R.id.list_title_bottom;
      TextView listTitleBottom = ViewBindings.findChildViewById(rootView, id);
      if (listTitleBottom == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The private field gets the root through a
      // second cast, and addCards is the same object.
      return new HomepageAddCardsBinding((LinearLayout) rootView, addCards, addableList,
          addableListBottom, emptyMessage, emptyMessageBottom, listTitle, listTitleBottom,
          separator);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
