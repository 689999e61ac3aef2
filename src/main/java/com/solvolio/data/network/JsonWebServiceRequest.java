/*
 * Request subclass that adds a JSON body and status-code checks on top of WebServiceRequest.
 * setJsonContent only stores the body and the compression flag; the willGetResponseCode override
 * hands them to the connection after the base step runs. createResponse rejects status codes it
 * does not expect and checks that content is present or absent as each code requires. When a
 * target type was supplied, it rebuilds the response as a JsonWebServiceResponse. Each constructor
 * sets at most one of m_type and m_moshiType, and getJsonResponse requires one of them.
 */
package com.solvolio.data.network;

import com.google.common.base.Preconditions;
import com.solvolio.core.utility.KeepForProguard;

import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URI;

/**
 * WebServiceRequest for JSON responses.
 * <p>
 * To create, see {@link JsonWebServiceRequest#create}.
 *
 * @param <TResponseContent> Content type for the returned JsonWebServiceResponse object obtained after getJsonResponse()
 */
@KeepForProguard
public class JsonWebServiceRequest<TResponseContent> extends WebServiceRequest {
  // Type, generally the object the content is deserialized to.
  private final Class<TResponseContent> m_type;

  /**
   * Alternative to m_type for java.lang.reflect.Type values that a Class cannot express, such as
   * parameterized collections.
   */
  private final Type m_moshiType;

  /**
   * The caller's T is not checked against moshiType; the cast to the chosen T is unchecked.
   */
  public static <T> JsonWebServiceRequest<T> createWithMoshiType(WebServiceConnection connection,
                                                                 Type moshiType) {
    return new JsonWebServiceRequest<>(connection, moshiType);
  }

  public static <T> JsonWebServiceRequest<T> create(WebServiceConnection connection, Class<T> tClass) {
    return new JsonWebServiceRequest<>(connection, tClass);
  }

  public static <T> JsonWebServiceRequest<T> create(URI relativeUri, Class<T> tClass) throws WebServiceException {
    return new JsonWebServiceRequest<>(relativeUri, tClass);
  }

  /**
   * Neither type is set, so getJsonResponse fails its state check; createResponse still validates
   * the status and returns the unwrapped response.
   */
  public static JsonWebServiceRequest<Void> create(URI relativeUri) throws WebServiceException {
    return new JsonWebServiceRequest<>(relativeUri);
  }

  public static JsonWebServiceRequest<Void> create(WebServiceConnection connection) {
    return new JsonWebServiceRequest<>(connection);
  }

  private JsonWebServiceRequest(URI relativeUri) throws WebServiceException {
    super(relativeUri);

    m_type = null;
    m_moshiType = null;
  }

  private JsonWebServiceRequest(WebServiceConnection connection) {
    super(connection);

    m_type = null;
    m_moshiType = null;
  }

  private JsonWebServiceRequest(WebServiceConnection connection, Class<TResponseContent> type) {
    super(connection);

    m_type = type;
    m_moshiType = null;
  }

  private JsonWebServiceRequest(URI relativeUri, Class<TResponseContent> type) throws WebServiceException {
    super(relativeUri);

    m_type = type;
    m_moshiType = null;
  }

  private JsonWebServiceRequest(WebServiceConnection connection, Type type) {
    super(connection);

    m_type = null;
    m_moshiType = type;
  }

  @Override
  public JsonWebServiceRequest setRequestMethod(String requestMethod) {
    // The cast keeps chained calls returning this subclass, though as a raw type.
    return (JsonWebServiceRequest)super.setRequestMethod(requestMethod);
  }

  /**
   * Held until the response code is requested; null means no body is written.
   */
  Object m_pendingJsonContent;

  boolean m_pendingCompressContent;

  public JsonWebServiceRequest setJsonContent(Object jsonContent) {
    return setJsonContent(jsonContent, false /*compressContent*/);
  }

  public JsonWebServiceRequest setJsonContent(Object jsonContent, boolean compressContent) {
    // A later call replaces both the earlier body and the earlier compression flag.
    m_pendingJsonContent = jsonContent;
    m_pendingCompressContent = compressContent;
    return this;
  }

  @Override
  protected void willGetResponseCode() throws WebServiceException {
    // The base step runs first, and the JSON body is written to the connection only afterwards.
    super.willGetResponseCode();

    if (m_pendingJsonContent != null) {
      this.getWebServiceConnection().setJsonContent(m_pendingJsonContent, m_pendingCompressContent);
    }
  }

  @Override
  protected void didGetResponseCode() {
  }

  public JsonWebServiceResponse<TResponseContent> getJsonResponse() throws WebServiceException {
    // Guava checkState throws IllegalStateException when the request was built without a response
    // type.
    Preconditions.checkState(m_type != null || m_moshiType != null);
    WebServiceResponse response = getResponse();
    // This holds when createResponse wrapped the response, which it does only when a type is set.
    Preconditions.checkState(response instanceof JsonWebServiceResponse);
    return (JsonWebServiceResponse)response;
  }

  @Override
  protected WebServiceResponse createResponse(WebServiceResponse createdResponse) throws WebServiceException {
    // Check if the response is an error.
    switch (createdResponse.getStatusCode()) {
    // 200, 201 and 202 must carry content, 204 and 304 must not, and every other code throws; for
    // example, 400 gives "Unhandled status code:400: " followed by the response text.
    case HttpURLConnection.HTTP_OK: // 200
      if (createdResponse.getContent() == null) {
        // A 200 response should always have content.
        throw new WebServiceException(HttpURLConnection.HTTP_OK, "OK but no JSON content.: " + createdResponse.getResponseText());
      }
      break;

    case HttpURLConnection.HTTP_CREATED: // 201
      if (createdResponse.getContent() == null) {
        // A 201 response should always have content.
        throw new WebServiceException(HttpURLConnection.HTTP_CREATED, "Created but no JSON content.: " + createdResponse.getResponseText());
      }
      break;

    case HttpURLConnection.HTTP_ACCEPTED: // 202
      if (createdResponse.getContent() == null) {
        // A 202 response should always have content.
        throw new WebServiceException(HttpURLConnection.HTTP_ACCEPTED, "Accepted but no JSON content.: " + createdResponse.getResponseText());
      }
      break;

    case HttpURLConnection.HTTP_NO_CONTENT: // 204
      if (createdResponse.getContent() != null) {
        throw new WebServiceException(HttpURLConnection.HTTP_NO_CONTENT, "NoContent but there is content.: " + createdResponse.getResponseText());
      }
      break;

    case HttpURLConnection.HTTP_NOT_MODIFIED: // 304
      if (createdResponse.getContent() != null) {
        throw new WebServiceException(HttpURLConnection.HTTP_NOT_MODIFIED, "NotModified but there is content.: " + createdResponse.getResponseText());
      }
      break;

    case HttpURLConnection.HTTP_NOT_FOUND: // 404
      // Unlike the other errors, the 404 message carries no response text, and the 503 message
      // carries the request URI instead.
      throw new WebServiceException(HttpURLConnection.HTTP_NOT_FOUND, "Not found");

    case HttpURLConnection.HTTP_UNAVAILABLE: // 503
      throw new WebServiceException(HttpURLConnection.HTTP_UNAVAILABLE, "Service unavailable: " + getUri());

    default:
      // This path uses the WebServiceException constructor without a status code.
      throw new WebServiceException("Unhandled status code:" + createdResponse.getStatusCode() + ": " + createdResponse.getResponseText());
    }

    // Without a type, the validated response is returned as is; otherwise it is rebuilt with the
    // same request, status, headers and content plus the target type, with m_type checked before
    // m_moshiType. A 204 or 304 passes its null content along.
    WebServiceResponse responseToReturn = createdResponse;
    if (m_type != null) {
      responseToReturn = new JsonWebServiceResponse<TResponseContent>(
          createdResponse.getRequest(),
          createdResponse.getStatusCode(),
          createdResponse.getHeaders(),
          createdResponse.getContent(),
          m_type);
    } else if (m_moshiType != null) {
        responseToReturn = new JsonWebServiceResponse<TResponseContent>(
                createdResponse.getRequest(),
                createdResponse.getStatusCode(),
                createdResponse.getHeaders(),
                createdResponse.getContent(),
                m_moshiType);
    }

    return responseToReturn;
  }
}
