/*
 * The values a configuration's productFamily can take.
 */
package com.solvolio.core.utility.product

enum class ProductFamily {

    Logos,

    Verbum

}
