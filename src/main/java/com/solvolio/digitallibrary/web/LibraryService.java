/*
 * Client for the library API's JSON endpoints, built on ServiceBase and its LIBAPI_URL_BASE. Each
 * public method first calls verifyNotClosed, then builds a URL under the base and sends the
 * request through getOrCreateConnectionForUri. WebServiceException is not passed on: each method
 * logs it and returns null, or absent for the access check. The nested classes are the JSON shapes
 * of requests and responses. Metadata results have their resourceFileUrl rewritten by
 * ResourceService.normalizeResourceUri before they are returned.
 */
package com.solvolio.digitallibrary.web;

import android.net.Uri;
import android.util.Log;

import com.google.common.base.Optional;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.data.network.JsonWebServiceRequest;
import com.solvolio.data.network.JsonWebServiceResponse;
import com.solvolio.data.network.ServiceBase;
import com.solvolio.data.network.UrlPathBuilder;
import com.solvolio.data.network.WebServiceConnection;
import com.solvolio.data.network.WebServiceException;
import com.solvolio.data.network.WebServiceRequest;
import com.solvolio.data.network.WebServiceResponse;
import com.squareup.moshi.Types;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public final class LibraryService extends ServiceBase {
    private static final String TAG = "LibraryService";
    private static final String METADATA_URL;

    static {
        // Computed once when the class loads; getResourceMetadata adds its query parameter to a
        // copy of it on each call.
        METADATA_URL = Uri.parse(LIBAPI_URL_BASE).buildUpon().appendPath("metadata.json").toString();
    }

    /**
     * A concrete subclass that fixes the element type as ResourceTitleMetadata.
     */
    static class ResourceTitlesResponse extends ArrayList<ResourceTitleMetadata> { }
    static class LastResourcePositionResponse {
        private String m_position;

        public String getPosition() { return m_position; }
        public void setPosition(String value) { this.m_position = value; }
    }

    static class ResourceVersionsResponse extends HashMap<String, String> { }

    /**
     * JSON body posted by getResourceMetadata; it holds the caller's list as given.
     */
    static class GetMetadataRequest {
        private final List<String> m_resourceIds;

        public GetMetadataRequest(List<String> resourceIds) { this.m_resourceIds = resourceIds; }

        public List<String> getResourceIds() { return m_resourceIds; }
    }

    static class GetMetadataResponse {
        private List<ResourceMetadata> m_metadata;

        public List<ResourceMetadata> getMetadata() { return m_metadata; }
        public void setMetadata(List<ResourceMetadata> value) { this.m_metadata = value; }
    }

    /**
     * Result of the position endpoint: one entry per resource, each listing requested references,
     * their resolved form and matching text ranges, plus an error string. Public fields let the
     * JSON mapper fill them directly.
     */
    public static final class LibApiResourcePositionActionResult {
        public List<LibApiResourcePositionInformation> positions;
        public String error;
    }

    public static final class LibApiResourcePositionInformation {
        public LibApiResourcePositionResourceInfo resource;
        public List<LibApiResourcePositionDataTypeReference> references;
    }

    public static final class LibApiResourcePositionResourceInfo {
        public String identifier;
        public String version;
    }

    public static final class LibApiResourcePositionDataTypeReference {
        public String requestedReference;
        public String resolvedReference;
        public List<LibApiResourcePositionTextRange> textRanges;
    }

    public static final class LibApiResourcePositionTextRange {
        public int indexedOffset;
        /**
         * Each range is an indexedOffset and an indexedLength within the resource.
         */
        public int indexedLength;
    }

    /**
     * Conditional GET of the title list. A 304 returns a result with a null list and the caller's
     * etag; success returns the list with the response's etag; a null body or any other failure
     * returns null. includePrintBooks and includeResourceVersion are always sent; filter and
     * deviceAppId are sent only when non-null.
     */
    public ResourceTitlesResult getResourceTitleMetadata(String etag, String includedResources, String appDeviceId) {
        verifyNotClosed();
        try {
            UrlPathBuilder builder = new UrlPathBuilder("resourcetitles.json");
            builder.appendParameter("includePrintBooks", "true");
            builder.appendParameter("includeResourceVersion", "true");
            if (includedResources != null)
                builder.appendParameter("filter", includedResources);
            if (appDeviceId != null)
                builder.appendParameter("deviceAppId", appDeviceId);

            // appendEncodedPath is used because the builder's output already contains an encoded
            // path and query, which appendPath would escape again.
            Uri userUri = Uri.parse(LIBAPI_URL_BASE).buildUpon().appendEncodedPath(builder.toUrlPath()).build();

            // A plain class literal cannot express List<ResourceTitleMetadata>, so Moshi is given
            // a parameterized type; the unchecked cast below relies on it.
            ParameterizedType type = Types.newParameterizedType(List.class, ResourceTitleMetadata.class);

            JsonWebServiceRequest request = JsonWebServiceRequest.createWithMoshiType(getOrCreateConnectionForUri(userUri), type);
            if (etag != null) {
                request.getWebServiceConnection().addIfNoneMatchHeader(etag);
            }
            JsonWebServiceResponse response = request.getJsonResponse();
            // Not Modified is handled both as a normal status and, in the catch, as an exception
            // response, since either path yields the same result.
            if (response.getStatusCode() == 304) {
                Log.i(TAG, "getResourceTitles: status is Not Modified");
                return new ResourceTitlesResult(null, etag, response.getStatusCode());
            }
            List<ResourceTitleMetadata> titleMetadataList = (List<ResourceTitleMetadata>) response.getJsonContent();
            if (titleMetadataList == null) {
                Log.w(TAG, "getResourceTitles: null json content");
                return null;
            }
            String responseEtag = response.getResponseEtag();
            Log.i(TAG, "getResourceTitles: downloaded resourcetitles.json");
            return new ResourceTitlesResult(titleMetadataList, responseEtag, response.getStatusCode());
        } catch (WebServiceException e) {
            if (e.getResponse() != null && e.getResponse().getStatusCode() == 304) {
                Log.i(TAG, "getResourceTitles: status is Not Modified");
                return new ResourceTitlesResult(null, etag, e.getResponse().getStatusCode());
            }
            Log.e(TAG, "getResourceTitles: failed", e);
        }
        return null;
    }

    /**
     * Fetches metadata/<id>.json with ':' encoded as '$'; the path is appended pre-encoded.
     * Returns null on a network failure or on an IllegalArgumentException raised while building or
     * handling the request.
     */
    public ResourceMetadata getResourceMetadataForUnNormalizedResourceId(String resourceId) {
        verifyNotClosed();
        Uri url = null;
        try {
            url = Uri.parse(LIBAPI_URL_BASE).buildUpon().appendEncodedPath("metadata/" + LibraryApiUtility.urlEncodeResourceId(resourceId) + ".json").build();
            ResourceMetadata metadata = JsonWebServiceRequest.create(getOrCreateConnectionForUri(url), ResourceMetadata.class).getJsonResponse().getJsonContent();
            if (metadata != null)
                metadata.resourceFileUrl = ResourceService.normalizeResourceUri(metadata.resourceFileUrl);

            return metadata;
        } catch (WebServiceException e) {
            Log.e(TAG, "getResourceMetadataForUnNormalizedResourceId failed - request was " + url, e);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "getResourceMetadataForUnNormalizedResourceId could not parse resourceId=" + resourceId, e);
        }

        return null;
    }

    /**
     * A three-way answer from the status code alone: present true on 200, present false on 404,
     * absent on any other code or on an exception. Callers must check isPresent before reading the
     * value.
     */
    public Optional<Boolean> hasAccessToResourceMetadataForUnNormalizedResourceId(String resourceId) {
        verifyNotClosed();
        try {
            Uri url = Uri.parse(LIBAPI_URL_BASE).buildUpon().appendEncodedPath("metadata/" + LibraryApiUtility.urlEncodeResourceId(resourceId) + ".json").build();
            WebServiceRequest request = new WebServiceRequest(getOrCreateConnectionForUri(url));
            WebServiceResponse response = request.getResponse();
            int statusCode = response.getStatusCode();
            switch (statusCode) {
                case 200:
                    Log.i(TAG, "hasAccessToResourceMetadataForUnNormalizedResourceId true for " + resourceId);
                    return Optional.of(true);

                case 404:
                    Log.i(TAG, "hasAccessToResourceMetadataForUnNormalizedResourceId false for " + resourceId);
                    return Optional.of(false);
                default:
                    Log.i(TAG, "hasAccessToResourceMetadataForUnNormalizedResourceId unexpected status code " + response.getStatusCode() + " for " + resourceId);
                    // fall through to return absent
            }
        } catch (WebServiceException e) {
            Log.e(TAG, "hasAccessToResourceMetadataForUnNormalizedResourceId() failed", e);
        }
        return Optional.absent();
    }

    /**
     * POSTs the id list as JSON to the metadata URL with includePrintBooks=true. Each entry's file
     * URL is normalized in place in the returned list. Returns null when the response or its
     * metadata is null, or when the request fails.
     */
    public List<ResourceMetadata> getResourceMetadata(List<String> resourceIds){
        verifyNotClosed();
        try {
            String url = Uri.parse(METADATA_URL).buildUpon().appendQueryParameter("includePrintBooks", "true").toString();
            JsonWebServiceRequest request = JsonWebServiceRequest.create(getOrCreateConnectionForUri(url), GetMetadataResponse.class);

            GetMetadataResponse response = (GetMetadataResponse) request.setRequestMethod(WebServiceConnection.RequestMethodPost)
                .setJsonContent(new GetMetadataRequest(resourceIds))
                .getJsonResponse()
                .getJsonContent();

            List<ResourceMetadata> resources = (response == null) ? null : response.getMetadata();

            if (resources != null) {
                for (ResourceMetadata metadata: resources) {
                    metadata.resourceFileUrl = ResourceService.normalizeResourceUri(metadata.resourceFileUrl);
                }
            }
            return resources;
        }
        catch (WebServiceException e) {
            Log.e(TAG, "getResourceMetadata() failed", e);
            return null;
        }
    }

    /**
     * Joins the references with '+' into a single path element under "position" and passes
     * resourceId as a query parameter. Example: ["a", "b"] gives the element "a+b".
     */
    public LibApiResourcePositionActionResult findPositionsForDatatypeReferences(Collection<String> datatypeReferences, String resourceId) {
        verifyNotClosed();
        try {
            Uri url = Uri.parse(LIBAPI_URL_BASE).buildUpon()
                    .appendPath("position")
                    .appendPath(StringUtility.join(datatypeReferences, "+"))
                    .appendQueryParameter("resourceId", resourceId).build();
            return JsonWebServiceRequest.create(getOrCreateConnectionForUri(url), LibApiResourcePositionActionResult.class).getJsonResponse().getJsonContent();
        } catch (WebServiceException e) {
            // A 404, or an error with no code, is not logged; every failure still returns null.
            if (e.getErrorCode() != null && e.getErrorCode() != 404)
                Log.e(TAG, "findPositionsForDatatypeReferences() failed", e);
        }
        return null;
    }
}
