package com.solvolio.data.store

/**
 * When isExternalLinkEnabled is true, StoreLinkValidator accepts every link whatever its host.
 */
interface StoreConfiguration {
    /**
     * Returns the current active language.
     */
    val language: String

    /**
     * Returns the storefront.
     */
    val storeFront: String

    /**
     * Returns the Boolean that is true if products from external links are enabled.
     */
    val isExternalLinkEnabled: Boolean

    /**
     * Returns the Boolean that is true if PLG is enabled.
     */
    val isPLGEnabled: Boolean
}
