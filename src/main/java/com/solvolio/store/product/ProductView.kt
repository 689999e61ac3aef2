/*
 * Binds one store product to a set of existing views: cover image, title, price button,
 * external-link icon, checkmark, progress bar and sale badge. bind derives a price string from the
 * product kind, chooses between a checkmark and a price button, then sets text, visibility and the
 * button tint from the loading and owned states. isCompact enables the checkmark mode, and
 * useThumbnailOnly limits image loading to the thumbnail.
 */
package com.solvolio.store.product

import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.view.View
import androidx.cardview.widget.CardView
import com.bumptech.glide.Glide
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.getString
import com.solvolio.core.android.ContextUtility
import com.solvolio.data.accounts.AccountUtility
import com.solvolio.data.store.models.InAppProduct.Product
import com.solvolio.data.store.models.ProductSale
import java.text.DecimalFormat
import java.util.Locale

class ProductView(
    private val image: ImageView,
    private val title: TextView,
    private val price: TextView,
    private val externalLink: ImageView,
    private val priceContainer: CardView,
    private val saleView: SaleView,
    private val checkmark: View,
    private val progressBar: ProgressBar?,
    private val isCompact: Boolean,
    private val useThumbnailOnly: Boolean = false,
) {

    fun bind(product: Product) {
        title.text = product.title

        Glide.with(image)
            .apply {
                load(if (useThumbnailOnly) product.thumbnailUrl else product.imageUrl)
                    .placeholder(ContextUtility.obtainStyledDrawable(image.context, R.attr.coverImagePlaceholder))
                    .also {
                        // When the full image is requested, the thumbnail loads alongside it and
                        // shows until the full image arrives.
                        if (!useThumbnailOnly) {
                            it.thumbnail(Glide.with(image).load(product.thumbnailUrl))
                        }
                    }
                    .into(image)
            }

        // Get price
        var priceString: String? = null
        if (product is Product.Store) {
            priceString = product.price
        } else if (product is Product.WebStore) {
            // For example, priceUSD 4.5 formats as $4.50; when the default locale's country is not
            // the US it becomes $4.50 USD.
            val decimalFormat = DecimalFormat("0.00")
            priceString = "$" + decimalFormat.format(product.priceUSD)

            // Add the "USD" suffix if the user is not in the US
            if (product.webStorefrontUrl != null || product.quickBuyUrl != null) {
                if (Locale.getDefault().country != Locale.US.country) {
                    priceString += " USD"
                }
            } else {
                // A web store product with neither a storefront nor a quick buy URL gets no price,
                // which hides the price button unless the product is owned.
                priceString = null
            }
        }

        // Determine if the checkmark and price button should be shown
        val showCheckMark = isCompact && product.resourceIds.size != 1 && product.isOwned && !product.isLoading
        val showPriceButton = !showCheckMark && (priceString != null || product.isOwned) && !product.isLoading

        // UI Components for price button is only visible when price button is visible
        price.visibility = if (showPriceButton) View.VISIBLE else if (showCheckMark) View.GONE else View.INVISIBLE

        // Only show external link button when it is a web store product with a web store url but no quick buy url, and it is not owned
        externalLink.visibility = if (
            showPriceButton && product is Product.WebStore && product.webStorefrontUrl != null && product.quickBuyUrl.isNullOrBlank() && !product.isOwned
            ) View.VISIBLE else View.GONE
        checkmark.visibility = if (showCheckMark) View.VISIBLE else View.GONE
        priceContainer.visibility = if (
            showCheckMark || showPriceButton || product.isLoading
            ) View.VISIBLE else View.GONE

        progressBar?.visibility = if (product.isLoading) View.VISIBLE else View.GONE
        // Loading wins over owned: the text is the price string and the tint is
        // interactiveSecondary. Owned products with exactly one resource id read Open on the app
        // tint; otherwise they read Owned on interactiveTertiary.
        val appTint = when {
            product.isLoading -> {
                price.text = priceString
                R.attr.interactiveSecondary
            }
            product.isOwned -> {
                price.text = if (product.resourceIds.size == 1) {
                    price.context.getString(R.string.title_open)
                } else {
                    price.context.getString(R.string.owned)
                }
                if (product.resourceIds.size != 1) {
                    R.attr.interactiveTertiary
                } else {
                    R.attr.appTintColor
                }
            }
            else -> {
                price.text = priceString
                R.attr.appTintColor
            }
        }
        priceContainer.setCardBackgroundColor(ContextUtility.obtainStyledColorAttribute(priceContainer.context, appTint))

        // Only Store products carry a sale; a WebStore product yields null here, which hides every
        // sale view.
        val sale: ProductSale? = (product as? Product.Store)?.sale

        saleView.originalPrice.text = sale?.originalPrice
        saleView.groupOriginalPrice.visibility = if (sale?.originalPrice.isNullOrBlank()) View.GONE else View.VISIBLE
        saleView.salePercent.visibility = if (sale != null && !product.isOwned) View.VISIBLE else View.GONE
        // The badge container also requires a signed-in account, whereas the percent label ignores
        // authentication.
        saleView.saleContainer.visibility =
            if (sale != null && !product.isOwned && AccountUtility.isAuthenticated) View.VISIBLE else View.GONE

        sale?.let {
            saleView.salePercent.text = getString(R.string.save_percent, sale.salePercent)
        }
    }

}
