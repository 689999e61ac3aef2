/*
 * Builds ref.ly links from Bible references. One form is a bare link built from the reference's
 * short link form. The other is a resource link that puts in front a resource id, looked up in the
 * library catalog from a URI.
 */
package com.solvolio.commonlogos;

import com.solvolio.core.utility.ThreadUtility;
import com.solvolio.datatypes.IBibleReference;

public final class ReflyUrlUtility {

    private ReflyUrlUtility() {
    }

    public static String getReflyUrl(IBibleReference reference) {
        String encodedText = reference.getShortLinkForm();
        return getReflyUrl(encodedText);
    }

    public static String getReflyUrl(String uri, IBibleReference reference) {
        // The catalog lookup must not run on the UI thread
        ThreadUtility.verifyThreadIsInBackground();
        String alternateResourceIdForUri = LogosServices.getLibraryCatalog().getAlternateResourceIdForUri(uri);
        return getReflyUrlImpl(alternateResourceIdForUri, reference);
    }

    private static String getReflyUrlImpl(String resourceId, IBibleReference reference) {
        String encodedText = null;

        if (reference != null) {
            encodedText = reference.getShortLinkForm();
        }

        return "https://ref.ly/r/" + resourceId +
                (encodedText != null ? "/" + encodedText : "");
    }

    private static String getReflyUrl(String encodedText) {
        // A reference with no short link form yields null rather than a link with nothing after
        // the host.
        return encodedText != null ? "https://ref.ly/" + encodedText : null;
    }

}
