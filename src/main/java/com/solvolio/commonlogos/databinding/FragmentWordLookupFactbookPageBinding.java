/*
 * Gives typed access to a factbook page layout rooted at a CardView: icons, titles and a subtitle,
 * two rich-text bodies, header and footer dividers, a kebab icon, two link rows with their icons,
 * and an inner ConstraintLayout. inflate builds the layout and hands its root to bind. bind
 * resolves all sixteen child views by id, and every one of them is required. The first one not
 * found ends the lookup with a NullPointerException naming its id, so a binding object never holds
 * a null field.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.view.LogosRichTextView;

public final class FragmentWordLookupFactbookPageBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the CardView type rather than a plain
   * View.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView articleIcon;

  @NonNull
  public final TextView articleSubtitle;

  @NonNull
  public final TextView articleTitle;

  /**
   * The lookup result is assigned to this custom type, so a layout that puts a different view
   * class at this id fails with a ClassCastException instead of the missing-view message. The same
   * holds for keyArticle.
   */
  @NonNull
  public final LogosRichTextView description;

  @NonNull
  public final ImageView factbookIcon;

  @NonNull
  public final ImageView factbookIconOpenFactbookPage;

  @NonNull
  public final ImageView factbookIconShowAllEntries;

  /**
   * Typed as plain View, so any view class placed at these divider ids binds without a cast
   * failure.
   */
  @NonNull
  public final View footerDivider;

  @NonNull
  public final View headerDivider;

  @NonNull
  public final ImageView kebab;

  @NonNull
  public final LogosRichTextView keyArticle;

  @NonNull
  public final TextView keyArticleTitle;

  @NonNull
  public final TextView openFactbookPage;

  @NonNull
  public final TextView showAllEntries;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout wordDataConstraint;

  /**
   * Stores each reference exactly as given and checks nothing. The non-null guarantee comes only
   * from bind, which refuses to reach this call while any view is missing.
   */
  private FragmentWordLookupFactbookPageBinding(@NonNull CardView rootView,
      @NonNull ImageView articleIcon, @NonNull TextView articleSubtitle,
      @NonNull TextView articleTitle, @NonNull LogosRichTextView description,
      @NonNull ImageView factbookIcon, @NonNull ImageView factbookIconOpenFactbookPage,
      @NonNull ImageView factbookIconShowAllEntries, @NonNull View footerDivider,
      @NonNull View headerDivider, @NonNull ImageView kebab, @NonNull LogosRichTextView keyArticle,
      @NonNull TextView keyArticleTitle, @NonNull TextView openFactbookPage,
      @NonNull TextView showAllEntries, @NonNull TextView title,
      @NonNull ConstraintLayout wordDataConstraint) {
    this.rootView = rootView;
    this.articleIcon = articleIcon;
    this.articleSubtitle = articleSubtitle;
    this.articleTitle = articleTitle;
    this.description = description;
    this.factbookIcon = factbookIcon;
    this.factbookIconOpenFactbookPage = factbookIconOpenFactbookPage;
    this.factbookIconShowAllEntries = factbookIconShowAllEntries;
    this.footerDivider = footerDivider;
    this.headerDivider = headerDivider;
    this.kebab = kebab;
    this.keyArticle = keyArticle;
    this.keyArticleTitle = keyArticleTitle;
    this.openFactbookPage = openFactbookPage;
    this.showAllEntries = showAllEntries;
    this.title = title;
    this.wordDataConstraint = wordDataConstraint;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflating with attachToParent false and adding the view by hand ensures that bind always
   * receives the inflated CardView. Passing true to LayoutInflater would return the parent
   * instead, which bind would then search and cast.
   */
  @NonNull
  public static FragmentWordLookupFactbookPageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_word_lookup_factbook_page, parent, false);
    // When true, the new root is appended as the parent's last child. The parent's layout params
    // still apply either way, because parent is passed to inflate.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWordLookupFactbookPageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, and id is updated before each one. For example, if kebab
    // is absent, the nine views before it were already found, id equals R.id.kebab, and the break
    // jumps straight to the throw.
    missingId: {
      id = R.id.article_icon;
      ImageView articleIcon = ViewBindings.findChildViewById(rootView, id);
      if (articleIcon == null) {
        break missingId;
      }

      id = R.id.article_subtitle;
      TextView articleSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (articleSubtitle == null) {
        break missingId;
      }

      id = R.id.article_title;
      TextView articleTitle = ViewBindings.findChildViewById(rootView, id);
      if (articleTitle == null) {
        break missingId;
      }

      id = R.id.description;
      LogosRichTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.factbook_icon;
      ImageView factbookIcon = ViewBindings.findChildViewById(rootView, id);
      if (factbookIcon == null) {
        break missingId;
      }

      id = R.id.factbook_icon_open_factbook_page;
      ImageView factbookIconOpenFactbookPage = ViewBindings.findChildViewById(rootView, id);
      if (factbookIconOpenFactbookPage == null) {
        break missingId;
      }

      id = R.id.factbook_icon_show_all_entries;
      ImageView factbookIconShowAllEntries = ViewBindings.findChildViewById(rootView, id);
      if (factbookIconShowAllEntries == null) {
        break missingId;
      }

      id = R.id.footer_divider;
      View footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      id = R.id.header_divider;
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      id = R.id.kebab;
      ImageView kebab = ViewBindings.findChildViewById(rootView, id);
      if (kebab == null) {
        break missingId;
      }

      id = R.id.key_article;
      LogosRichTextView keyArticle = ViewBindings.findChildViewById(rootView, id);
      if (keyArticle == null) {
        break missingId;
      }

      id = R.id.key_article_title;
      TextView keyArticleTitle = ViewBindings.findChildViewById(rootView, id);
      if (keyArticleTitle == null) {
        break missingId;
      }

      id = R.id.open_factbook_page;
      TextView openFactbookPage = ViewBindings.findChildViewById(rootView, id);
      if (openFactbookPage == null) {
        break missingId;
      }

      id = R.id.show_all_entries;
      TextView showAllEntries = ViewBindings.findChildViewById(rootView, id);
      if (showAllEntries == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.word_data_constraint;
      ConstraintLayout wordDataConstraint = ViewBindings.findChildViewById(rootView, id);
      if (wordDataConstraint == null) {
        break missingId;
      }

      // Many parameters share a type (several TextViews and ImageViews), so this argument order
      // must match the constructor's exactly. A swap would still compile but would bind the wrong
      // views to the wrong fields.
      return new FragmentWordLookupFactbookPageBinding((CardView) rootView, articleIcon,
          articleSubtitle, articleTitle, description, factbookIcon, factbookIconOpenFactbookPage,
          factbookIconShowAllEntries, footerDivider, headerDivider, kebab, keyArticle,
          keyArticleTitle, openFactbookPage, showAllEntries, title, wordDataConstraint);
    }
    // Reached only through a break, with id naming the first missing view. A complete layout
    // returns inside the block and never gets here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
