/*
 * Converts library API web URLs into app resource or reference URIs. parseUrl handles two URL
 * shapes. A URL containing "relativePosition" carries an encoded resource id near the end of the
 * path and a numeric relative position in its last element. Any other URL gets its resource id
 * from extractResourceId and a locator from its query parameters. An id that opens is resolved to
 * a position or to the resource start; with no id, a reference parameter becomes a reference URI.
 * The '$'/':' helpers convert ids between URL form and catalog form.
 */
package com.solvolio.digitallibrary.web;

import android.net.Uri;
import android.util.Log;

import com.solvolio.commonlogos.LogosServices;
import com.solvolio.commonlogos.LogosUriUtility;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.file.UriUtility;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.data.accounts.AccountUtility;
import com.solvolio.datatypes.IDataTypeManager;
import com.solvolio.datatypes.IDataTypeReference;
import com.solvolio.digitallibrary.Resource;
import com.solvolio.digitallibrary.ResourcePosition;
import com.solvolio.digitallibrary.ResourceRelativePositionIndex;
import com.solvolio.utility.asyncwork.WorkState;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;
import java.util.regex.Pattern;

public class LibraryApiUtility {
    private static final String TAG = "LibraryApiUtility";

    // library API URLs carry resource ids with '$' in place of ':'
    public static String urlDecodeResourceId(String resourceId) {
        // Every '$' is replaced, so "abc$1" becomes "abc:1"; urlEncodeResourceId is the inverse
        // for ids that contain no '$' of their own.
        return resourceId.replace("$", ":");
    }
    public static String urlEncodeResourceId(String resourceId) {
        return resourceId.replace(":", "$");
    }

    /**
     * Returns null, after logging the URL, when no URI can be built. The workState is passed on
     * only to the position lookups. Float.parseFloat and Integer.parseInt throw on non-numeric
     * input and are not caught here.
     */
    public static Uri parseUrl(String url, WorkState workState) {
        String resourceId = null;
        String reference = null;
        // The -1 values mean "not supplied"; relativePosition >= 0 later selects the
        // relative-position lookup, and only the first branch ever sets it.
        float relativePosition = -1.0f;
        String articleId = null;
        int indexedOffset = -1;
        boolean hasIndexedOffset = false;

        if (url.contains("relativePosition")) {
            // The resource id is read at a fixed offset from the end of the split, and the
            // position comes from the last element.
            String[] components = StringUtility.splitCapturing(Pattern.compile("/"), url);
            String encodedResourceId = components[components.length - 3];
            try {
                encodedResourceId = URLDecoder.decode(encodedResourceId, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Log.e(TAG, "failed to decode " + encodedResourceId, e);
            }
            resourceId = urlDecodeResourceId(encodedResourceId);
            String position = components[components.length - 1];
            // Strips the ".xml" suffix so that parseFloat sees a bare number, e.g. "0.25.xml"
            // becomes "0.25".
            position = position.replaceAll(".xml", "");
            relativePosition = Float.parseFloat(position);
        } else {
            Map<String, String> parameters = UriUtility.getUrlParameters(url);
            resourceId = extractResourceId(url);
            // A last path element of "reference" means the URL names no resource, so the id is
            // dropped and the reference branch below is used instead.
            if (resourceId != null && !resourceId.equals("reference"))
                resourceId = LogosServices.getLibraryCatalog().normalizeResourceIdBlocking(resourceId);
            else
                resourceId = null;
            // Only one locator is kept, in this priority: indexedOffset, reference,
            // startReference, articleId.
            if (parameters.containsKey("indexedOffset")) {
                hasIndexedOffset = true;
                indexedOffset = Integer.parseInt(parameters.get("indexedOffset"));
            } else if (parameters.containsKey("reference")) {
                reference = parameters.get("reference");
            } else if (parameters.containsKey("startReference")) {
                reference = parameters.get("startReference");
            } else if (parameters.containsKey("articleId")) {
                articleId = parameters.get("articleId");
            }
        }

        Uri uri = null;

        if (resourceId != null) {
            // If the resource cannot be opened, uri stays null; because of the else-if, a
            // reference parameter is not tried as a fallback.
            Resource resource = LogosServices.getOpenResourceHelper().openResource(resourceId, true);
            if (resource != null) {
                ResourcePosition position = null;
                if (relativePosition >= 0) {
                    ResourceRelativePositionIndex relativePositionIndex = resource.loadRelativePositionIndex(workState);
                    if (relativePositionIndex != null)
                        position = relativePositionIndex.getPosition(relativePosition, workState);
                } else if (hasIndexedOffset && indexedOffset >= 0) {
                    position = resource.createPositionFromIndexedOffset(indexedOffset, workState);
                } else if (articleId != null) {
                    position = resource.findDisplayArticleStartPosition(articleId, workState);
                }

                // Without a resolved position, the URI points at the resource itself rather than
                // at a location in it.
                if (position != null)
                    uri = LogosUriUtility.createLogosResUri(position);
                else
                    uri = LogosUriUtility.createLogosResUri(resourceId);
            } else {
                Log.w(TAG, "Cannot open resource " + resourceId);
            }
        } else if (reference != null) {
            try {
                reference = URLDecoder.decode(reference, "UTF-8");
                IDataTypeManager dataTypeManager = LogosServices.getDataTypeManager(ApplicationUtility.getApplicationContext());
                IDataTypeReference dataTypeReference = dataTypeManager.tryLoadReference(reference);
                if (dataTypeReference != null) {
                    // Unauthenticated users asking for a Bible reference are sent to the product's
                    // default Bible; otherwise a plain reference URI is built.
                    if (!AccountUtility.INSTANCE.isAuthenticated() && dataTypeManager.isBibleDataType(reference))
                        resourceId = LogosServices.getProductConfiguration(ApplicationUtility.getApplicationContext()).getDefaultBibleResourceId();
                    if (resourceId != null)
                        uri = LogosUriUtility.createLogosResUri(resourceId, dataTypeReference);
                    else
                        uri = LogosUriUtility.createLogosRefUri(dataTypeReference);
                }
            } catch (UnsupportedEncodingException e) {
                Log.w(TAG, "Error decoding reference", e);
            }
        }

        if (uri == null)
            Log.w(TAG, "Could not process URL into a LogosUri: " + url);

        return uri;
    }

    public static String extractResourceId(String url) {
        String[] queryParamSplit = StringUtility.splitCapturing(Pattern.compile("\\?"), url);
        String pathPart = queryParamSplit[0];
        String[] components = StringUtility.splitCapturing(Pattern.compile("/"), pathPart);
        String resourceId = components[components.length - 1];
        if (resourceId.endsWith(".xml"))
            resourceId = resourceId.substring(0, resourceId.length() - 4);

        try {
            // Decoding happens before the '$' replacement, so an encoded "%24" also ends up as
            // ':'.
            resourceId = URLDecoder.decode(resourceId, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "failed to decode " + resourceId, e);
        }
        resourceId = urlDecodeResourceId(resourceId);
        return resourceId;
    }
}
