/*
 * Groups the four sale-badge views that ProductView updates, independent of which layout binding
 * supplied them.
 */
package com.solvolio.store.product

import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Group

data class SaleView(
    val originalPrice: TextView,
    val groupOriginalPrice: Group,
    val salePercent: TextView,
    val saleContainer: ViewGroup,
)
