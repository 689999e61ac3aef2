/*
 * Binds a store promotion's title, description and cover image into three supplied views, and
 * hides either text view when its text is null or blank. The cover image is loaded with Glide over
 * a placeholder coloured from the interactiveTertiary theme attribute. The image is
 * centre-cropped, and rounded corners are added only when the radius is positive.
 */
package com.solvolio.store.feed.promotions

import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.solvolio.commonlogos.R
import com.solvolio.core.android.ContextUtility
import com.solvolio.core.android.LengthUtility
import com.solvolio.data.store.models.StorePromotion

class PromotionView(
    private val title: TextView,
    private val description: TextView,
    private val coverImage: ImageView,
    private val imageCornerRadius: Int = 0
) {
    fun bind(promotion: StorePromotion) {
        title.isVisible = !promotion.title.isNullOrBlank()
        title.text = promotion.title
        this.description.text = promotion.description
        description.isVisible = !promotion.description.isNullOrBlank()

        val placeholderColour = ContextUtility.obtainStyledColorAttribute(coverImage.context, R.attr.interactiveTertiary)
        Glide.with(coverImage)
            .load(promotion.imageURL)
            .placeholder(ColorDrawable(placeholderColour))
            .roundCorners(imageCornerRadius)
            .into(coverImage)
    }

    /**
     * The radius goes through LengthUtility.scaleDipToPx before use. For example, 8 adds rounded
     * corners after the crop, while 0 or a negative value falls back to a plain centre crop.
     */
    private fun <T> RequestBuilder<T>.roundCorners(radius: Int): RequestBuilder<T> {
        return if (radius > 0) {
            apply(RequestOptions().transform(CenterCrop(), RoundedCorners(LengthUtility.scaleDipToPx(radius))))
        } else {
            centerCrop()
        }
    }
}
