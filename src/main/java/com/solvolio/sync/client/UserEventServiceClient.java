package com.solvolio.sync.client;

import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.solvolio.utility.net.JsonWebServiceRequest;
import com.solvolio.utility.net.JsonWebServiceResponse;
import com.solvolio.utility.net.ServiceBase;
import com.solvolio.utility.net.WebServiceException;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Client for the user event service. Failures are logged and come back as a null response, not as
 * an exception.
 */
final class UserEventServiceClient extends ServiceBase {
    private static final String TAG = "UserEventServiceClient";
    private final String m_baseUri;

    /**
     * Initializes a new instance of this class.
     * @param baseUri User event service base URI.
     */
    public UserEventServiceClient(String baseUri) {
        m_baseUri = baseUri;
    }

    /**
     * Gets the user's pending events.
     * @return An object containing the web service response that includes status information and user's pending events, or null if the request failed.
     */
    JsonWebServiceResponse<UserEventsDto> getEvents() {
        return getEvents(null);
    }

    /**
     * Gets the user's pending events.
     * @param eTag "ETag" header value from the previous response or null to get the events unconditionally.
     * @return  An object containing the web service response that includes status information and user's pending events, or null if
     * the request failed.
     */
    JsonWebServiceResponse<UserEventsDto> getEvents(String eTag) {
        try {
            // The base URI is joined without a separator, so it must end with "/" for "events" to
            // become its own path segment.
            URI serviceUri = new URI(m_baseUri + "events");
            JsonWebServiceRequest<UserEventsDto> request = JsonWebServiceRequest.create(getOrCreateConnectionForUri(serviceUri), new TypeReference<UserEventsDto>() { });
            // Passing the ETag from the previous response sends an If-None-Match header, which
            // makes the request conditional.
            request.getWebServiceConnection().addIfNoneMatchHeader(eTag);
            return request.getJsonResponse();
        } catch (URISyntaxException e) {
            Log.e(TAG, e.toString(), e);
        } catch (WebServiceException e) {
            Log.e(TAG, "getEvents() failed: " + e.getMessage(), e);
        }
        // Reached only when the URI is malformed or the request throws WebServiceException.
        return null;
    }
}
