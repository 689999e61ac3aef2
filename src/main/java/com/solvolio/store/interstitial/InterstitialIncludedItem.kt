/*
 * Holds one included resource's id, title, optional authors and ownership flag.
 */
package com.solvolio.store.interstitial

data class InterstitialIncludedItem (
    val resourceId :String,
    val title: String,
    val authors: List<String>?,
    val owned: Boolean)
