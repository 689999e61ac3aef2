/*
 * Answers HeaderProvider requests with HttpUtility's default header map, passed through unchanged.
 */
package com.solvolio.data.network

import com.solvolio.data.network.infrastructure.HeaderProvider

class DefaultHeaderProvider : HeaderProvider {
    override fun getDefaultHeaders(): Map<String, String> = HttpUtility.getDefaultHeaders()
}
