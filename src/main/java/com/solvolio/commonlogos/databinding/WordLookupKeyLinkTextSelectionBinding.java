/*
 * Gives typed access to the views of one layout whose root is a ConstraintLayout. inflate builds
 * the view from R.layout.word_lookup_key_link_text_selection and passes it to bind, which looks up
 * each required child by id in a fixed order and throws, naming the first one it cannot find. Two
 * of the children are wrapped rather than stored directly: bind hands the views found under
 * key_article and lookup_loading_indicator to their own binding classes' bind methods. The private
 * constructor only stores what bind collected.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.solvolio.commonlogos.R;
import com.solvolio.insights.ui.InsightsMaximizeButton;

public final class WordLookupKeyLinkTextSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonOpenStudy;

  @NonNull
  public final Button buttonSearch;

  @NonNull
  public final ConstraintLayout containerHeader;

  @NonNull
  public final View divider;

  /**
   * A nested binding rather than a view, built from the view found under key_article.
   */
  @NonNull
  public final LayoutKeyArticlePreviewBinding keyArticle;

  /**
   * Also a nested binding, built from the view found under lookup_loading_indicator.
   */
  @NonNull
  public final InsightsLoadingBinding lookupLoadingIndicator;

  @NonNull
  public final TabLayout lookupModeSwitcher;

  @NonNull
  public final InsightsMaximizeButton maximizeMinimize;

  @NonNull
  public final ImageButton pinInsights;

  @NonNull
  public final ConstraintLayout scrollContent;

  @NonNull
  public final TextView title;

  @NonNull
  public final NestedScrollView wordLookupExpandedScrollView;

  private WordLookupKeyLinkTextSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonOpenStudy, @NonNull Button buttonSearch,
      @NonNull ConstraintLayout containerHeader, @NonNull View divider,
      @NonNull LayoutKeyArticlePreviewBinding keyArticle,
      @NonNull InsightsLoadingBinding lookupLoadingIndicator, @NonNull TabLayout lookupModeSwitcher,
      @NonNull InsightsMaximizeButton maximizeMinimize, @NonNull ImageButton pinInsights,
      @NonNull ConstraintLayout scrollContent, @NonNull TextView title,
      @NonNull NestedScrollView wordLookupExpandedScrollView) {
    this.rootView = rootView;
    this.buttonOpenStudy = buttonOpenStudy;
    this.buttonSearch = buttonSearch;
    this.containerHeader = containerHeader;
    this.divider = divider;
    this.keyArticle = keyArticle;
    this.lookupLoadingIndicator = lookupLoadingIndicator;
    this.lookupModeSwitcher = lookupModeSwitcher;
    this.maximizeMinimize = maximizeMinimize;
    this.pinInsights = pinInsights;
    this.scrollContent = scrollContent;
    this.title = title;
    this.wordLookupExpandedScrollView = wordLookupExpandedScrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A true attachToParent requires a non-null parent, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static WordLookupKeyLinkTextSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the result is the layout's own root
    // (which bind needs) and parent only supplies matching LayoutParams; the addView below does
    // the attaching.
    View root = inflater.inflate(R.layout.word_lookup_key_link_text_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a child is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static WordLookupKeyLinkTextSelectionBinding bind(@NonNull View rootView) {
    // Holds the id being checked, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.button_open_study;
      // findChildViewById is generic, and assigning its result to a typed local checks the class,
      // so a view of the wrong type under this id fails with ClassCastException.
      Button buttonOpenStudy = ViewBindings.findChildViewById(rootView, id);
      if (buttonOpenStudy == null) {
        break missingId;
      }

      id = R.id.button_search;
      Button buttonSearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearch == null) {
        break missingId;
      }

      id = R.id.container_header;
      ConstraintLayout containerHeader = ViewBindings.findChildViewById(rootView, id);
      if (containerHeader == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The view found here is given to LayoutKeyArticlePreviewBinding.bind on the next line, so
      // whatever that method checks happens before any later id here is looked up.
      id = R.id.key_article;
      View keyArticle = ViewBindings.findChildViewById(rootView, id);
      if (keyArticle == null) {
        break missingId;
      }
      LayoutKeyArticlePreviewBinding binding_keyArticle = LayoutKeyArticlePreviewBinding.bind(keyArticle);

      id = R.id.lookup_loading_indicator;
      View lookupLoadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (lookupLoadingIndicator == null) {
        break missingId;
      }
      // Built only after the null check above, so the nested bind never receives null.
      InsightsLoadingBinding binding_lookupLoadingIndicator = InsightsLoadingBinding.bind(lookupLoadingIndicator);

      id = R.id.lookup_mode_switcher;
      TabLayout lookupModeSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (lookupModeSwitcher == null) {
        break missingId;
      }

      id = R.id.maximize_minimize;
      InsightsMaximizeButton maximizeMinimize = ViewBindings.findChildViewById(rootView, id);
      if (maximizeMinimize == null) {
        break missingId;
      }

      id = R.id.pin_insights;
      ImageButton pinInsights = ViewBindings.findChildViewById(rootView, id);
      if (pinInsights == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      ConstraintLayout scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.word_lookup_expanded_scroll_view;
      NestedScrollView wordLookupExpandedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (wordLookupExpandedScrollView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a ConstraintLayout.
      return new WordLookupKeyLinkTextSelectionBinding((ConstraintLayout) rootView, buttonOpenStudy,
          buttonSearch, containerHeader, divider, binding_keyArticle, binding_lookupLoadingIndicator,
          lookupModeSwitcher, maximizeMinimize, pinInsights, scrollContent, title,
          wordLookupExpandedScrollView);
    }
    // Reached only through a break; getResourceName turns the failed id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
