/*
 * Builds a web service request whose response body is parsed from JSON into a caller-chosen type.
 * The type is given as a Class or a Jackson TypeReference, or left out for requests that expect no
 * typed body. setJsonContent only stores a JSON request body, and willGetResponseCode writes it to
 * the connection, so the body goes out just before the base request asks for the status code.
 * createResponse checks the status code against whether content came back and wraps the raw
 * response in a JsonWebServiceResponse. getJsonResponse hands that response to the caller after
 * checking that a type was given.
 */
package com.solvolio.utility.net;

import com.fasterxml.jackson.core.type.TypeReference;
import com.google.common.base.Preconditions;
import com.solvolio.data.infrastructure.KeepForProguard;

import java.net.HttpURLConnection;
import java.net.URI;

@KeepForProguard
@SuppressWarnings("WeakerAccess")
public class JsonWebServiceRequest<TResponseContent> extends WebServiceRequest {

    /**
     * At most one of m_type and m_typeRef is non-null, because each constructor sets one or
     * neither; createResponse checks m_type first.
     */
    private final Class<TResponseContent> m_type;
    private final TypeReference<TResponseContent> m_typeRef;
    /**
     * Body held until willGetResponseCode writes it; null means no body is written.
     * Package-private, like the compress flag below.
     */
    Object m_pendingJsonContent;
    boolean m_pendingCompressContent;
    
    public static <T> JsonWebServiceRequest<T> create(WebServiceConnection connection, TypeReference<T> typeRef) {
        return new JsonWebServiceRequest<>(connection, typeRef);
    }
    
    public static <T> JsonWebServiceRequest<T> create(URI uri, TypeReference<T> typeRef) throws WebServiceException {
        return new JsonWebServiceRequest<>(uri, typeRef);
    }
    
    public static <T> JsonWebServiceRequest<T> create(WebServiceConnection connection, Class<T> type) {
        return new JsonWebServiceRequest<>(connection, type);
    }
    
    public static <T> JsonWebServiceRequest<T> create(URI uri, Class<T> type) throws WebServiceException {
        return new JsonWebServiceRequest<>(uri, type);
    }
    
    /**
     * The Void variants leave both type fields null, so createResponse returns the untyped
     * response and getJsonResponse fails its state check.
     */
    public static JsonWebServiceRequest<Void> create(URI uri) throws WebServiceException {
        return new JsonWebServiceRequest<>(uri);
    }
    
    public static JsonWebServiceRequest<Void> create(WebServiceConnection connection) {
        return new JsonWebServiceRequest<>(connection);
    }

    private JsonWebServiceRequest(URI uri) throws WebServiceException {
        super(uri);
        m_type = null;
        m_typeRef = null;
    }

    private JsonWebServiceRequest(WebServiceConnection connection) {
        super(connection);
        m_type = null;
        m_typeRef = null;
    }

    private JsonWebServiceRequest(WebServiceConnection connection, Class<TResponseContent> type) {
        super(connection);
        m_type = type;
        m_typeRef = null;
    }

    private JsonWebServiceRequest(URI uri, Class<TResponseContent> type) throws WebServiceException {
        super(uri);
        m_type = type;
        m_typeRef = null;
    }
    
    private JsonWebServiceRequest(WebServiceConnection connection, TypeReference<TResponseContent> typeRef) {
        super(connection);
        m_type = null;
        m_typeRef = typeRef;
    }

    private JsonWebServiceRequest(URI uri, TypeReference<TResponseContent> typeRef) throws WebServiceException {
        super(uri);
        m_type = null;
        m_typeRef = typeRef;
    }
    
    @Override
    public JsonWebServiceRequest setRequestMethod(String requestMethod) {
        // Narrows the return type for chaining by casting what the base method returns.
        return (JsonWebServiceRequest) super.setRequestMethod(requestMethod);
    }

    public JsonWebServiceRequest setJsonContent(Object content) {
        return setJsonContent(content, false);
    }


    public JsonWebServiceRequest setJsonContent(Object content, boolean compressContent) {
        //defer setting json content until before getting response code
        m_pendingJsonContent = content;
        m_pendingCompressContent = compressContent;
        return this;
    }

    @Override
    protected void willGetResponseCode() throws WebServiceException {
        super.willGetResponseCode();
        // Runs after the base hook; with no pending content this step is skipped.
        if (m_pendingJsonContent != null) {
            getWebServiceConnection().setJsonContent(m_pendingJsonContent, m_pendingCompressContent);
        }
    }

    @Override
    protected void didGetResponseCode() {
    }

    @SuppressWarnings("unchecked")
    public JsonWebServiceResponse<TResponseContent> getJsonResponse() throws WebServiceException {
        // Fails with IllegalStateException for the Void variants, which have no type to parse
        // into.
        Preconditions.checkState(m_type != null || m_typeRef != null);
        WebServiceResponse response = getResponse();
        // For a typed request, createResponse returns a JsonWebServiceResponse; any other response
        // type fails this state check.
        Preconditions.checkState(response instanceof JsonWebServiceResponse);
        return (JsonWebServiceResponse<TResponseContent>)response;
    }
    
    @SuppressWarnings("incomplete-switch")
    @Override
    protected WebServiceResponse createResponse(WebServiceResponse response) throws WebServiceException {

        //Common status code handling
        switch (response.getStatusCode()) {
            // Statuses 200, 201 and 202 must carry content, while 204 and 304 must not; a mismatch
            // throws with that status code and the response text.
            case HttpURLConnection.HTTP_OK:
                if (response.getContent() == null) {
                    throw new WebServiceException(HttpURLConnection.HTTP_OK, "OK but no JSON content.: " + response.getResponseText());
                }
                break;
            case HttpURLConnection.HTTP_NO_CONTENT:
                if (response.getContent() != null) {
                    throw new WebServiceException(HttpURLConnection.HTTP_NO_CONTENT, "NoContent but there is content.: " + response.getResponseText());
                }
                break;
            case HttpURLConnection.HTTP_CREATED:
                if (response.getContent() == null) {
                    throw new WebServiceException(HttpURLConnection.HTTP_CREATED, "Created but no JSON content.: " + response.getResponseText());
                }
                break;
            case HttpURLConnection.HTTP_ACCEPTED:
                if (response.getContent() == null) {
                    throw new WebServiceException(HttpURLConnection.HTTP_ACCEPTED, "Accepted but no JSON content.: " + response.getResponseText());
                }
                break;
            case HttpURLConnection.HTTP_NOT_MODIFIED:
                if (response.getContent() != null) {
                    throw new WebServiceException(HttpURLConnection.HTTP_NOT_MODIFIED, "NotModified but there is content.: " + response.getResponseText());
                }
                break;
            // 404 and 503 always throw. Any status not listed, such as 400 or 500, throws without
            // an error code, so only 200, 201, 202, 204 and 304 reach the conversion below.
            case HttpURLConnection.HTTP_NOT_FOUND:
                throw new WebServiceException(HttpURLConnection.HTTP_NOT_FOUND, "Not found");
            case HttpURLConnection.HTTP_UNAVAILABLE:
                throw new WebServiceException(HttpURLConnection.HTTP_UNAVAILABLE, "Service unavailable: " + this.getUri());
            default:
                throw new WebServiceException("Unhandled status code:" + response.getStatusCode() + ": " + response.getResponseText());

        }

        //Convert to typed response
        if (m_type != null) {
            // The typed response parses its content in its constructor, so a JSON error surfaces
            // here as WebServiceException. For 204 or 304 the content is null and the typed
            // response holds null.
            return new JsonWebServiceResponse<>(response.getRequest(), response.getStatusCode(), response.getHeaders(), response.getContent(), m_type);
        }
        else if (m_typeRef != null) {
            return new JsonWebServiceResponse<>(response.getRequest(), response.getStatusCode(), response.getHeaders(), response.getContent(), m_typeRef);
        }
        else {
            // Untyped (Void) requests get the raw response back unchanged.
            return response;
        }
    }
}
