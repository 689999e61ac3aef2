package com.solvolio.data.store

import android.net.Uri
import com.solvolio.data.network.mobileapi.models.StoreProductDto

/**
 * Validates link URLs to ensure they are valid
 */
class StoreLinkValidator(private val storeConfiguration: StoreConfiguration) {

    /**
     * Checks whether the link URL is safe to open
     *
     * @param linkUrl The url of the link to open
     * @param product The product associated with the product card and link
     * @return boolean true if the link is safe and false otherwise
     */
    fun isValid(linkUrl: String, product: StoreProductDto?): Boolean {
        val link = Uri.parse(linkUrl)
        // Any single condition passes the link. Hosts must match exactly, so subdomains of the
        // listed hosts fail. A null product never satisfies the last check.
        return link.host == "shortlinks.example"
                || link.host == "support.brand-a.example"
                || link.host == "support.brand-b.example"
                || storeConfiguration.isExternalLinkEnabled
                || product?.isInMobileStorefront == true
    }
}
