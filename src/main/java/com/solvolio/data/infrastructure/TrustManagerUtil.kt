/*
 * Gives an HttpsURLConnection a shared SSL socket factory and a hostname check. The context gets
 * null key and trust managers, so JSSE falls back to the installed defaults. A host must end with
 * a fixed suffix and also pass the default verifier.
 */
package com.solvolio.data.infrastructure

import java.security.SecureRandom
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory

object TrustManagerUtil {
    private val trustAllSslContext: SSLContext = SSLContext.getInstance("SSL")

    /**
     * Must run before the socketFactory property below, because initializers run in textual order.
     */
    init {
        trustAllSslContext.init(null, null, SecureRandom())
    }

    private val trustAllSslSocketFactory: SSLSocketFactory = trustAllSslContext.socketFactory

    @JvmStatic
    fun trustAllCertificates(connection: HttpsURLConnection) {
        connection.sslSocketFactory = trustAllSslSocketFactory
        connection.hostnameVerifier = HostnameVerifier { hostname, session -> hostname!!.endsWith(".appvendor.example") &&
            HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
        }
    }
}
