/*
 * Supplies network default headers by handing back the map that HttpUtility builds.
 */
package com.solvolio.utility.net

import com.solvolio.data.network.infrastructure.HeaderProvider

class DefaultHeaderProvider: HeaderProvider {
    override fun getDefaultHeaders(): Map<String, String> {
        return HttpUtility.getDefaultHeaders()
    }
}
