/*
 * Keeps typed references to the views of a layout built around a ViewPager2 with a TabLayout and
 * some action views, under a ConstraintLayout root. Callers either create the layout and bind it
 * in one step with inflate, or call bind on a view they already have. Both paths end in bind,
 * which finds every child by id and throws on the first one that is absent.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.solvolio.commonlogos.R;

public final class SlideDeckFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final Button createAccount;

  @NonNull
  public final ViewPager2 introPager;

  @NonNull
  public final TextView signIn;

  @NonNull
  public final TabLayout tabLayout;

  private SlideDeckFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull Button createAccount,
      @NonNull ViewPager2 introPager, @NonNull TextView signIn, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.createAccount = createAccount;
    this.introPager = introPager;
    this.signIn = signIn;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot set to false even when attaching. LayoutInflater.inflate with true
   * returns the parent instead of the new view, and bind needs the layout's own root. The parent
   * still supplies layout parameters, and addView attaches the view afterwards when asked.
   */
  @NonNull
  public static SlideDeckFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slide_deck_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches in the order close_button, create_account, intro_pager, sign_in, tab_layout. The
   * first absent view ends the block with id still holding its value, so only that view is named
   * in the exception.
   */
  @NonNull
  public static SlideDeckFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.create_account;
      Button createAccount = ViewBindings.findChildViewById(rootView, id);
      if (createAccount == null) {
        break missingId;
      }

      id = R.id.intro_pager;
      ViewPager2 introPager = ViewBindings.findChildViewById(rootView, id);
      if (introPager == null) {
        break missingId;
      }

      id = R.id.sign_in;
      TextView signIn = ViewBindings.findChildViewById(rootView, id);
      if (signIn == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups. A root that is not a ConstraintLayout but
      // has every child present fails with ClassCastException instead of the missing-view error.
      return new SlideDeckFragmentBinding((ConstraintLayout) rootView, closeButton, createAccount,
          introPager, signIn, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
