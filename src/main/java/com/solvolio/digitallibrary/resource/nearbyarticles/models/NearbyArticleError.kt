/*
 * Failure kinds: SERVER when a request fails while connected, NETWORK otherwise.
 */
package com.solvolio.digitallibrary.resource.nearbyarticles.models

enum class NearbyArticleError {
    SERVER, NETWORK
}
