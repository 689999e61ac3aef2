/*
 * Converts between rich-text link objects and URIs. convertHyperlinkToRichTextData first tries the
 * input as a Bible reference in the current locale. If that fails, it tries the input as a URI,
 * first as typed and then with an http scheme added. uriToRichTextLink then turns that URI into a
 * reference, a resource link or a plain URI link. tryCreateUri and tryCreateLogosUri go the other
 * way. They prefer a stored URI and otherwise build a resource or reference URI from the link's
 * fields.
 */
package com.solvolio.richtext

import android.net.Uri
import android.util.Log
import com.solvolio.core.utility.file.UriUtility
import com.solvolio.datatypes.CommonDataTypes
import com.solvolio.datatypes.RichTextReference
import com.solvolio.digitallibrary.LogosRefUri
import com.solvolio.digitallibrary.LogosResUri
import com.solvolio.digitallibrary.LogosResUriData
import com.solvolio.digitallibrary.ResourceUrlUtility
import com.solvolio.digitallibrary.RichTextResourceLink

object RichTextDataUtility {
    /**
     * Returns false when the data is neither reference type or holds no reference.
     */
    fun RichTextData.isFactbookReference(): Boolean {
        return getReference()?.let { ResourceUrlUtility.isFactbookReference(it) } ?: false
    }

    /**
     * A RichTextReference is checked first, and a RichTextResourceLink is consulted only when that
     * yields null.
     */
    private fun RichTextData.getReference(): String? =
        (this as? RichTextReference)?.reference?.saveToString() ?:
        (this as? RichTextResourceLink)?.reference?.saveToString()

    @JvmStatic
    fun convertHyperlinkToRichTextData(input: String): RichTextData? {
        val reference = CommonDataTypes.getInstance()
            .bibleDataType
            .currentLocaleFormatInfo
            .parseReference(input)

        val richTextReference = reference?.let {
            RichTextReference().apply {
                this.reference = it
                isLink = true
            }
        }

        // A parsed Bible reference wins even when the same text would also be a valid URI.
        if (richTextReference != null) {
            return richTextReference
        }

        val urlLink = input
            .takeIf { UriUtility.createFromString(it) != null }
            ?.let(Uri::parse)
            ?.takeIf(RichTextUtility::isValidRichTextUri)
            ?: "http://$input"
                .takeIf { UriUtility.createFromString(it) != null }
                ?.let(Uri::parse)
                ?.takeIf(RichTextUtility::isValidRichTextUri)

        // uriToRichTextLink may still return null, for example for a relative URI.
        if (urlLink != null) {
            return urlLink.let(::uriToRichTextLink)
        }

        // richTextReference is always null at this point, so unrecognised input yields null.
        return richTextReference
    }

    @JvmStatic
    fun tryCreateUri(data: RichTextData?): Uri? =
        (data as? RichTextUriLink)?.uri ?:
        tryCreateLogosUri(data)

    /**
     * A RichTextReference with a null reference is logged and yields null. A resource link with a
     * non-empty resourceId becomes a resource URI. A resource link without one falls back to a
     * reference URI, or null if it has no reference either.
     */
    fun tryCreateLogosUri(data: RichTextData?): Uri? {
        (data as? RichTextReference)?.let {
            val reference = it.reference
            if (reference != null) {
                return LogosRefUri(reference).uri
            }
            Log.e("RichTextDataUtility", "RichTextReference has 'null' Reference property.")
        }
        (data as? RichTextResourceLink)?.let {
            if (!it.resourceId.isNullOrEmpty()) {
                return it.toLogosResUri()
            }
            val reference = it.reference
            if (reference != null) {
                return LogosRefUri(reference).uri
            }
        }
        return null
    }

    /**
     * Copies all eight location fields, so the URI can rebuild the same link through
     * LogosResUri.tryCreate.
     */
    fun RichTextResourceLink.toLogosResUri(): Uri =
        LogosResUri(
            LogosResUriData().apply {
                this.resourceId = this@toLogosResUri.resourceId
                this.headword = this@toLogosResUri.headword
                this.reference = this@toLogosResUri.reference
                this.overrideReference = this@toLogosResUri.overrideReference
                this.article = this@toLogosResUri.article
                this.position = this@toLogosResUri.position
                this.offset = this@toLogosResUri.offset
                this.length = this@toLogosResUri.length
            }
        ).uri

    /**
     * Three cases are tried in order. First, a reference URI with a non-null reference becomes a
     * resource link if its data type is hidden, or a reference otherwise. Next comes a resource
     * URI, and last any absolute URI wrapped as a plain link. A relative or null URI yields null.
     */
    private fun uriToRichTextLink(uri: Uri?): RichTextData? =
        LogosRefUri.tryCreate(uri)
            ?.takeIf { it.reference != null }
            ?.let {
                if (it.reference.dataType.isHidden) {
                    RichTextResourceLink().apply {
                        this.reference = it.reference
                        isLink = true
                    }
                } else {
                    RichTextReference().apply {
                        this.reference = it.reference
                        isLink = true
                    }
                }
            }
            ?: LogosResUri.tryCreate(uri)?.let {
                RichTextResourceLink().apply {
                    this.resourceId = it.resourceId
                    this.reference = it.reference
                    this.headword = it.headword
                    this.overrideReference = it.overrideReference
                    this.article = it.article
                    this.position = it.position
                    this.offset = it.offset
                    this.length = it.length
                    isLink = true
                }
            }
            ?: uri
                ?.takeIf { it.isAbsolute }
                ?.let {
                    RichTextUriLink().apply {
                        this.uri = it
                    }
                }
}
