/*
 * Wraps the views of the related_books_text_selection layout so callers reach each one through a
 * typed final field instead of repeated id lookups. inflate builds the layout and hands its root
 * to bind. bind finds seventeen children by id, wraps the loading_indicator subtree in its own
 * InsightsLoadingBinding, and passes everything to the private constructor. Because the
 * constructor is reached only from bind after every lookup has succeeded, a returned instance
 * holds no null field. A missing child stops construction with a NullPointerException that names
 * the first absent id.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.CoverImageView;
import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.view.LogosRichTextView;
import com.solvolio.insights.ui.InsightsMaximizeButton;
import com.solvolio.store.upsell.UpsellBanner;

public final class RelatedBooksTextSelectionBinding implements ViewBinding {
  /**
   * Root of the bound layout. It is kept private and handed out through getRoot, which narrows the
   * interface's return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bookInfo;

  @NonNull
  public final ImageView changeButton;

  @NonNull
  public final ConstraintLayout containerCard;

  @NonNull
  public final CoverImageView coverImage;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView emptyCardMessage;

  /**
   * This is not a view but a nested binding over the included loading layout. bind builds it from
   * the view with id loading_indicator, and its own fields reach that subtree's children.
   */
  @NonNull
  public final InsightsLoadingBinding loadingIndicator;

  @NonNull
  public final InsightsMaximizeButton maximizeMinimize;

  @NonNull
  public final Button more;

  @NonNull
  public final ImageButton pinInsights;

  @NonNull
  public final LogosRichTextView relatedBookText;

  @NonNull
  public final NestedScrollView relatedBooksExpandedScrollView;

  @NonNull
  public final TextView resourceType;

  @NonNull
  public final ConstraintLayout scrollContent;

  @NonNull
  public final TextView title;

  /**
   * upsellCard and upsellCardMaximized are two different UpsellBanner views found under two
   * separate ids.
   */
  @NonNull
  public final UpsellBanner upsellCard;

  @NonNull
  public final UpsellBanner upsellCardMaximized;

  /**
   * Private, so bind is the only way to create an instance. It stores references that bind has
   * already checked and does no validation of its own.
   */
  private RelatedBooksTextSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bookInfo, @NonNull ImageView changeButton,
      @NonNull ConstraintLayout containerCard, @NonNull CoverImageView coverImage,
      @NonNull View divider, @NonNull TextView emptyCardMessage,
      @NonNull InsightsLoadingBinding loadingIndicator,
      @NonNull InsightsMaximizeButton maximizeMinimize, @NonNull Button more,
      @NonNull ImageButton pinInsights, @NonNull LogosRichTextView relatedBookText,
      @NonNull NestedScrollView relatedBooksExpandedScrollView, @NonNull TextView resourceType,
      @NonNull ConstraintLayout scrollContent, @NonNull TextView title,
      @NonNull UpsellBanner upsellCard, @NonNull UpsellBanner upsellCardMaximized) {
    this.rootView = rootView;
    this.bookInfo = bookInfo;
    this.changeButton = changeButton;
    this.containerCard = containerCard;
    this.coverImage = coverImage;
    this.divider = divider;
    this.emptyCardMessage = emptyCardMessage;
    this.loadingIndicator = loadingIndicator;
    this.maximizeMinimize = maximizeMinimize;
    this.more = more;
    this.pinInsights = pinInsights;
    this.relatedBookText = relatedBookText;
    this.relatedBooksExpandedScrollView = relatedBooksExpandedScrollView;
    this.resourceType = resourceType;
    this.scrollContent = scrollContent;
    this.title = title;
    this.upsellCard = upsellCard;
    this.upsellCardMaximized = upsellCardMaximized;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelatedBooksTextSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach forced to false so the returned View is the layout root itself rather
    // than parent. parent still supplies layout params for that root, and any attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.related_books_text_selection, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated root goes through the same lookups as any externally supplied view, so
    // inflate fails in the same way bind does if the layout lacks an id.
    return bind(root);
  }

  @NonNull
  public static RelatedBooksTextSelectionBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block straight to the error path, with id still
    // holding the id that failed. Reaching the return at the end of the block means every lookup
    // succeeded.
    missingId: {
      id = R.id.book_info;
      // findChildViewById searches only rootView's descendants, so the root itself never matches.
      // A null result means no descendant carries this id.
      ConstraintLayout bookInfo = ViewBindings.findChildViewById(rootView, id);
      if (bookInfo == null) {
        break missingId;
      }

      id = R.id.change_button;
      ImageView changeButton = ViewBindings.findChildViewById(rootView, id);
      if (changeButton == null) {
        break missingId;
      }

      id = R.id.container_card;
      ConstraintLayout containerCard = ViewBindings.findChildViewById(rootView, id);
      if (containerCard == null) {
        break missingId;
      }

      id = R.id.cover_image;
      CoverImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.empty_card_message;
      TextView emptyCardMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyCardMessage == null) {
        break missingId;
      }

      // The included layout is fetched as a plain View because its typed wrapper is built in the
      // next step.
      id = R.id.loading_indicator;
      View loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }
      // InsightsLoadingBinding.bind does its own lookups inside this subtree. A failure there
      // surfaces from that call, not from the missing-id path in this method.
      InsightsLoadingBinding loadingIndicatorBinding = InsightsLoadingBinding.bind(loadingIndicator);

      id = R.id.maximize_minimize;
      InsightsMaximizeButton maximizeMinimize = ViewBindings.findChildViewById(rootView, id);
      if (maximizeMinimize == null) {
        break missingId;
      }

      id = R.id.more;
      Button more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.pin_insights;
      ImageButton pinInsights = ViewBindings.findChildViewById(rootView, id);
      if (pinInsights == null) {
        break missingId;
      }

      id = R.id.related_book_text;
      LogosRichTextView relatedBookText = ViewBindings.findChildViewById(rootView, id);
      if (relatedBookText == null) {
        break missingId;
      }

      id = R.id.related_books_expanded_scroll_view;
      NestedScrollView relatedBooksExpandedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (relatedBooksExpandedScrollView == null) {
        break missingId;
      }

      id = R.id.resource_type;
      TextView resourceType = ViewBindings.findChildViewById(rootView, id);
      if (resourceType == null) {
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

      id = R.id.upsell_card;
      UpsellBanner upsellCard = ViewBindings.findChildViewById(rootView, id);
      if (upsellCard == null) {
        break missingId;
      }

      id = R.id.upsell_card_maximized;
      UpsellBanner upsellCardMaximized = ViewBindings.findChildViewById(rootView, id);
      if (upsellCardMaximized == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout. A root of any other type fails here
      // with a ClassCastException, even after all the child lookups have passed.
      return new RelatedBooksTextSelectionBinding((ConstraintLayout) rootView, bookInfo,
          changeButton, containerCard, coverImage, divider, emptyCardMessage, loadingIndicatorBinding,
          maximizeMinimize, more, pinInsights, relatedBookText, relatedBooksExpandedScrollView,
          resourceType, scrollContent, title, upsellCard, upsellCardMaximized);
    }
    // This line is reached only through a break, so id names the first failed lookup in the order
    // above. For example, if cover_image is absent, book_info, change_button and container_card
    // are found, the lookup of cover_image returns null, and the message names cover_image.
    // getResourceName gives the full package:type/entry form. The local String shares its name
    // with the label, but Java keeps labels and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
