/*
 * Gives typed access to the store banner row, which holds a loaded state, a shimmer loading state
 * and two included layouts wrapped in their own bindings. bind looks up seven children in turn.
 * For each of the two includes, it hands the found view to the matching child binding's bind, so a
 * view missing inside an include is reported by that child binding. inflate builds the view tree
 * and then delegates to bind. Callers reach the nested views through productPreview and
 * skeletonProduct.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.solvolio.commonlogos.R;

public final class ListItemLibraryStoreBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout loadedContent;

  @NonNull
  public final ShimmerFrameLayout loadingContent;

  @NonNull
  public final View loadingResultCount;

  /**
   * Wraps the included view found under product_preview; its own fields are filled by
   * ListItemStoreSearchBinding.bind while this class's bind runs.
   */
  @NonNull
  public final ListItemStoreSearchBinding productPreview;

  @NonNull
  public final TextView resultCount;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final ListItemStoreSearchPlaceholderBinding skeletonProduct;

  private ListItemLibraryStoreBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout loadedContent, @NonNull ShimmerFrameLayout loadingContent,
      @NonNull View loadingResultCount, @NonNull ListItemStoreSearchBinding productPreview,
      @NonNull TextView resultCount, @NonNull ImageView rightArrow,
      @NonNull ListItemStoreSearchPlaceholderBinding skeletonProduct) {
    this.rootView = rootView;
    this.loadedContent = loadedContent;
    this.loadingContent = loadingContent;
    this.loadingResultCount = loadingResultCount;
    this.productPreview = productPreview;
    this.resultCount = resultCount;
    this.rightArrow = rightArrow;
    this.skeletonProduct = skeletonProduct;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemLibraryStoreBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so the root gets layout params that suit that
    // parent. Attaching stays false so this method can add the view itself and still return the
    // binding.
    View root = inflater.inflate(R.layout.list_item_library_store_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemLibraryStoreBannerBinding bind(@NonNull View rootView) {
    // On leaving the block early, id holds the resource ID of the first missing view.
    int id;
    missingId: {
      id = R.id.loaded_content;
      ConstraintLayout loadedContent = ViewBindings.findChildViewById(rootView, id);
      if (loadedContent == null) {
        break missingId;
      }

      id = R.id.loading_content;
      ShimmerFrameLayout loadingContent = ViewBindings.findChildViewById(rootView, id);
      if (loadingContent == null) {
        break missingId;
      }

      id = R.id.loading_result_count;
      View loadingResultCount = ViewBindings.findChildViewById(rootView, id);
      if (loadingResultCount == null) {
        break missingId;
      }

      id = R.id.product_preview;
      View productPreview = ViewBindings.findChildViewById(rootView, id);
      if (productPreview == null) {
        break missingId;
      }
      // This nested bind runs before result_count is searched. If the included layout lacks one of
      // its own views, the exception comes from the nested binding and names that inner ID.
      ListItemStoreSearchBinding binding_productPreview = ListItemStoreSearchBinding.bind(productPreview);

      id = R.id.result_count;
      TextView resultCount = ViewBindings.findChildViewById(rootView, id);
      if (resultCount == null) {
        break missingId;
      }

      id = R.id.right_arrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.skeleton_product;
      View skeletonProduct = ViewBindings.findChildViewById(rootView, id);
      if (skeletonProduct == null) {
        break missingId;
      }
      // Same pattern as productPreview: the placeholder include must contain every view
      // ListItemStoreSearchPlaceholderBinding needs, or that binding throws first.
      ListItemStoreSearchPlaceholderBinding binding_skeletonProduct = ListItemStoreSearchPlaceholderBinding.bind(skeletonProduct);

      return new ListItemLibraryStoreBannerBinding((ConstraintLayout) rootView, loadedContent,
          loadingContent, loadingResultCount, binding_productPreview, resultCount, rightArrow,
          binding_skeletonProduct);
    }
    // Reached only after a break; getResourceName turns the numeric ID into a name such as
    // package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
