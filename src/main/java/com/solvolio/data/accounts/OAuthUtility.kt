/*
 * Builds OAuth 1.0 HMAC-SHA1 Authorization headers and recognizes the app's OAuth callback URIs.
 * createHmacSha1AuthorizationHeader collects the oauth_* parameters and merges them with the URI's
 * query into a signature base string. It signs that string with a key made from both secrets, then
 * adds oauth_signature and writes every oauth parameter sorted by name. percentEncode is used for
 * the key, the base string and the header, so all three encode the same way.
 */
package com.solvolio.data.accounts

import android.net.Uri
import android.util.Base64
import android.util.Log
import com.solvolio.data.infrastructure.HttpMethod
import java.net.URI
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.util.Locale
import java.util.Random
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object OAuthUtility {

    private const val CALLBACK_HOST = "oauth-callback"
    private const val CALLBACK_SCHEME = "logosauth"

    fun getCallbackUrl(packageName: String): String {
        return "$CALLBACK_SCHEME://$CALLBACK_HOST/$packageName"
    }

    fun isCallbackUri(uri: Uri): Boolean =
        "$CALLBACK_SCHEME://$CALLBACK_HOST".toUri().let {
            uri.scheme == it.scheme && uri.host == it.host
        }

    private fun String.toUri(): Uri = Uri.parse(this)

    /**
     * Splits on & and then =, URL-decoding each side. A pair without exactly one =, such as "b" or
     * "a=b=c", is logged and dropped, and a repeated key keeps its last value. A null or
     * one-character query gives an empty map; for example, "a=1&b" gives {a=1}.
     */
    fun getQueryParameters(query: String?): Map<String, String> {
        val result = mutableMapOf<String, String>()
        if (query != null && query.length >= 2) {
            val parts = query.split("&").toTypedArray()
            var part: Array<String>
            for (pair in parts) {
                part = pair.split("=").toTypedArray()
                if (part.count() == 2) {
                    result[URLDecoder.decode(part[0], "UTF-8")] = URLDecoder.decode(part[1], "UTF-8")
                } else {
                    Log.d("OAuthUtility", "Unmatched query pair not yet supported: $query")
                }
            }
        }
        return result
    }

    @JvmStatic
    @JvmOverloads
    @Throws(java.security.InvalidKeyException::class, java.security.NoSuchAlgorithmException::class, java.io.UnsupportedEncodingException::class)
    fun createHmacSha1AuthorizationHeader(
        uri: URI,
        requestMethod: HttpMethod,
        consumerToken: String,
        consumerSecret: String,
        accessToken: String? = null,
        accessSecret: String? = null,
        additionalOAuthParameters: Map<String, String> = mapOf(),
        nonce: String = generateNonce(),
        timestamp: String = generateTimeStamp(),
    ): String {
        // The additional parameters are added last, so they can replace the defaults, and they are
        // both signed and sent.
        val parameters = getHmacSha1Parameters(consumerToken, nonce, timestamp, accessToken, additionalOAuthParameters)
        val signature = createHmacSha1Signature(consumerSecret, accessSecret, createSignatureBase(uri, requestMethod.value, parameters))
        // The signature is added only after signing because it must not be part of the base
        // string. The URI's query parameters are signed but are not put in the header.
        parameters["oauth_signature"] = signature
        return "OAuth ${parameters.keys.sorted().map { "$it=\"${percentEncode(parameters[it])}\"" }.joinToString(",")}"
    }

    private fun getHmacSha1Parameters(consumerToken: String, nonce: String, timeStamp: String, accessToken: String?, additionalOAuthParameters: Map<String, String>
    ): MutableMap<String, String> = mutableMapOf<String, String>().apply {
        this["oauth_consumer_key"] = consumerToken
        this["oauth_nonce"] = nonce
        this["oauth_signature_method"] = "HMAC-SHA1"
        this["oauth_timestamp"] = timeStamp
        this["oauth_version"] = "1.0"
        if (!accessToken.isNullOrBlank()) {
            this["oauth_token"] = accessToken
        }
        this.putAll(additionalOAuthParameters)
    }

    private fun createHmacSha1Signature(
        consumerSecret: String,
        accessSecret: String?,
        signatureBaseString: String,
    ): String {
        // A null access secret encodes to an empty string, so the key still ends with &, as in
        // "abc&".
        val signingKey = "${percentEncode(consumerSecret)}&${percentEncode(accessSecret)}".toByteArray()
        val secretKeySpec = SecretKeySpec(signingKey, "HmacSHA1")
        val mac = Mac.getInstance("HmacSHA1")
        mac.init(secretKeySpec)
        Log.d("OAuthUtility", signatureBaseString)
        val digest = mac.doFinal(signatureBaseString.toByteArray())
        val digestBytes = Base64.encode(digest, Base64.DEFAULT)
        // Base64.DEFAULT ends with a line break, which trim removes before the value is
        // percent-encoded into the header.
        return String(digestBytes).trim()
    }

    private fun createSignatureBase(uri: URI, requestMethod: String, oauthParameters: Map<String, String>): String {
        // Only the authority is lowercased; the scheme and raw path are used as given. The query
        // is left out here and is signed as parameters instead.
        val url = "${uri.scheme}://${uri.authority.lowercase(Locale.ROOT)}${uri.rawPath}"
        val parameters: MutableMap<String, String> = mutableMapOf<String, String>().apply {
            this.putAll(oauthParameters)
            // Query parameters are put after the oauth ones, so a query key with an oauth name
            // wins in the base string.
            this.putAll(getQueryParameters(uri.rawQuery))
        }
        val normalizedParameters = normalizeRequestParameters(parameters)
        val signatureBaseString = "${requestMethod.uppercase(Locale.ROOT)}&${percentEncode(url)}&${percentEncode(normalizedParameters)}"
        return signatureBaseString
    }

    /**
     * Keys are sorted before encoding, then each key and value is encoded; {b="x y", a="1"} gives
     * "a=1&b=x%20y".
     */
    private fun normalizeRequestParameters(parameters: Map<String, String>): String {
        val sortedKeys = parameters.keys.toMutableList().sorted()
        return sortedKeys.map { key -> "${percentEncode(key)}=${percentEncode(parameters[key])}" }.joinToString("&")
    }

    private val RANDOM = Random(System.nanoTime())

    /**
     * Decimal text of a random long, which may be negative.
     */
    private fun generateNonce() = "${RANDOM.nextLong()}"

    private fun generateTimeStamp() = "${System.currentTimeMillis() / 1000}"

    // Every UTF-8 byte outside the unreserved set becomes %XX.
    internal fun percentEncode(value: String?): String {
        return when (value) {
            null -> ""
            else -> value.toByteArray(StandardCharsets.UTF_8).run {
                map {
                    when {
                        it.isUnreserved() -> Char(it.toUShort())
                        else -> "%${"%02X".format(it)}"
                    }
                }.joinToString("")
            }
        }
    }

    /**
     * binarySearch needs this array sorted, and "-._~" is already in ascending byte order. The
     * ranges below are the ASCII digits and the upper- and lowercase letters.
     */
    private val UNENCODED_PUNCTUATION = "-._~".toByteArray(StandardCharsets.UTF_8)
    private fun Byte.isUnreserved() =
        (this in 48..57) || (this in 65..90) || (this in 97..122) || UNENCODED_PUNCTUATION.binarySearch(this) >= 0
}
