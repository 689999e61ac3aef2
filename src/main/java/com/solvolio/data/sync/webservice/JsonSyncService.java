/*
 * Talks to a JSON sync web service for a sync client. connect fetches server info once, checks its
 * version and stores the server ID. submitItems and getLatestItems then POST JSON bodies to the
 * "up" and "down" paths under the sync URI. Each call builds a request and deserializes the
 * response through a type supplied by TypeFactory. It rejects an unexpected response version and
 * closes the connection in a finally block. Web service failures are rewrapped as
 * SyncClientException with a common message prefix. The stored server ID is the only state carried
 * between calls.
 */
package com.solvolio.data.sync.webservice;

import android.net.Uri;

import com.google.common.collect.Iterables;
import com.solvolio.core.utility.IWorkState;
import com.solvolio.core.utility.file.UriUtility;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.data.network.JsonWebServiceRequest;
import com.solvolio.data.network.WebServiceConnection;
import com.solvolio.data.network.WebServiceException;
import com.solvolio.data.sync.SyncItem;
import com.solvolio.data.sync.SyncLatestItemsResult;
import com.solvolio.data.sync.SyncLatestItemsSettings;
import com.solvolio.data.sync.SyncMilestones;
import com.solvolio.data.sync.SyncSubmitItemsSettings;
import com.solvolio.data.sync.SyncSubmitResult;
import com.solvolio.data.sync.client.ISyncService;
import com.solvolio.data.sync.client.SyncClientException;
import com.solvolio.data.sync.client.SyncClientIds;

import java.lang.reflect.Type;

public final class JsonSyncService<TSyncItem extends SyncItem> implements ISyncService {

  private static final String c_webServiceExceptionMessagePrefix = "Web service error: ";
  /**
   * Arguments are the received version, then the expected one; a response version of 2 checked
   * against 0 yields "Unsupported version 2 (current version 0)."
   */
  private static final String c_unsupportedVersionMessageFormat = "Unsupported version %s (current version %s).";
  private final Uri m_syncUri;
  private final String m_clientId;
  private final TypeFactory<TSyncItem> m_typeFactory;

  /**
   * Set only by a successful connect and never cleared here, so it also serves as the connected
   * flag; until then it is null and is passed as null into SyncClientIds by the other calls.
   */
  private String m_serverId;

  @Override
  public String getServerId() {
    return m_serverId;
  }

  public JsonSyncService(Uri syncUri, String clientId, TypeFactory<TSyncItem> typeFactory) {
    m_syncUri = syncUri;
    m_clientId = clientId;
    m_typeFactory = typeFactory;
  }

  @Override
  public void connect(IWorkState workState) throws SyncClientException {
    // no-op if already connected
    if (m_serverId != null)
      return;

    WebServiceConnection connection = null;

    try {
      JsonWebServiceRequest<SyncServerInfoResponse> request = createServerInfoRequest();
      // The connection is taken from the request before the response is read, so the finally block
      // can close it even when reading or a version check throws.
      connection = request.getWebServiceConnection();
      SyncServerInfoResponse response = getResponseAs(request);

      // Any mismatch, older or newer, aborts before m_serverId is set, so the service stays
      // unconnected and the next connect contacts the server again.
      if (response.getVersion() != SyncServerInfoResponse.CurrentVersion)
        throw new SyncClientException(String.format(c_unsupportedVersionMessageFormat, response.getVersion(),
                SyncServerInfoResponse.CurrentVersion));

      if (StringUtility.isNullOrEmpty(response.getServerId()))
        throw new SyncClientException("Server ID is null or empty.");

      // Assigned only after both checks pass, so a rejected response never leaves a server ID
      // behind.
      m_serverId = response.getServerId();
    } catch (WebServiceException e) {
      // Only WebServiceException is rewrapped; a SyncClientException from the checks above passes
      // through unchanged, and in both cases the connection is still closed.
      throw new SyncClientException(c_webServiceExceptionMessagePrefix + e.getMessage(), e);
    } finally {
      if (connection != null)
        connection.close();
    }
  }

  /**
   * Does nothing and keeps m_serverId, so a later connect returns at once without contacting the
   * server.
   */
  @Override
  public void disconnect(IWorkState workState) {
  }

  @Override
  public SyncSubmitResult<TSyncItem> submitItems(Iterable<SyncItem> items, SyncSubmitItemsSettings submitSettings,
                                                 IWorkState workState) throws SyncClientException {
    WebServiceConnection connection = null;

    try {
      // m_serverId is null here unless connect succeeded earlier; the third ID is always null in
      // these requests.
      SyncClientIds syncClientIds = new SyncClientIds(m_serverId, m_clientId, null);
      SyncSubmitItemsRequest submitRequest = new SyncSubmitItemsRequest(syncClientIds, submitSettings.getCanPatch(), items);
      JsonWebServiceRequest<SyncSubmitResult<TSyncItem>> request = createSubmitItemsRequest(submitRequest);
      connection = request.getWebServiceConnection();
      SyncSubmitResult<TSyncItem> response = getResponseAs(request);

      // Submit and latest-items responses must report version 0, unlike the server info check,
      // which compares against SyncServerInfoResponse.CurrentVersion.
      if (response.getVersion() != 0)
        throw new SyncClientException(String.format(c_unsupportedVersionMessageFormat, response.getVersion(), 0));

      return response;
    } catch (WebServiceException e) {
      throw new SyncClientException(c_webServiceExceptionMessagePrefix + e.getMessage(), e);
    } finally {
      if (connection != null)
        connection.close();
    }
  }

  @Override
  public SyncLatestItemsResult<TSyncItem> getLatestItems(SyncMilestones milestones, SyncLatestItemsSettings latestItemsSettings,
                                                         IWorkState workState) throws SyncClientException {
    // Missing milestones or settings are replaced by default instances, so the getters below need
    // no null checks.
    if (milestones == null)
      milestones = new SyncMilestones();

    if (latestItemsSettings == null)
      latestItemsSettings = new SyncLatestItemsSettings();

    WebServiceConnection connection = null;

    try {
      SyncClientIds syncClientIds = new SyncClientIds(m_serverId, m_clientId, null);

      Iterable<String> requestedItemIds = latestItemsSettings.getRequestedItemIds();
      // A null or empty ID collection becomes a null array rather than an empty one: an empty list
      // gives null, while IDs a and b give a two-element array.
      String[] requests = requestedItemIds == null || Iterables.isEmpty(requestedItemIds) ? null
              : Iterables.toArray(requestedItemIds, String.class);
      Iterable<String> uploadedItemIds = latestItemsSettings.getUploadedItemIds();
      String[] uploads = uploadedItemIds == null || Iterables.isEmpty(uploadedItemIds) ? null
              : Iterables.toArray(uploadedItemIds, String.class);


      SyncGetLatestItemsRequest getLatestItemsRequest = new SyncGetLatestItemsRequest(syncClientIds,
              milestones.getPermissionMilestone(), milestones.getItemMilestone(),
              latestItemsSettings.getCanPatch(), requests, uploads);

      JsonWebServiceRequest<SyncLatestItemsResult<TSyncItem>> request
              = createLatestItemsRequest(getLatestItemsRequest);
      connection = request.getWebServiceConnection();
      SyncLatestItemsResult<TSyncItem> response = getResponseAs(request);

      if (response.getVersion() != 0)
        throw new SyncClientException(String.format(c_unsupportedVersionMessageFormat, response.getVersion(), 0));

      return response;
    } catch (WebServiceException e) {
      throw new SyncClientException(c_webServiceExceptionMessagePrefix + e.getMessage(), e);
    } finally {
      if (connection != null)
        connection.close();
    }
  }

  private JsonWebServiceRequest<SyncServerInfoResponse> createServerInfoRequest() throws WebServiceException {
    // Server info is requested from the sync URI itself, with no extra path segment and no request
    // method or body set here.
    Uri uri = m_syncUri;
    return JsonWebServiceRequest.create(UriUtility.createFromString(uri.toString()),
            SyncServerInfoResponse.class);
  }

  private JsonWebServiceRequest<SyncSubmitResult<TSyncItem>> createSubmitItemsRequest(SyncSubmitItemsRequest request)
          throws WebServiceException {
    // Submits go to the sync URI plus an "up" segment, so a base ending in /sync becomes /sync/up,
    // and are sent as a POST.
    Uri uri = m_syncUri.buildUpon().appendPath("up").build();
    WebServiceConnection webServiceConnection = WebServiceConnection.open(UriUtility.createFromString(uri.toString()));
    // The response type comes from the TypeFactory because TSyncItem is erased at runtime and
    // cannot be recovered from the class.
    Type jsonType = m_typeFactory.getSubmitItemsType();
    return JsonWebServiceRequest.createWithMoshiType(webServiceConnection, jsonType)
            .setRequestMethod(WebServiceConnection.RequestMethodPost)
            .setJsonContent(request, true);
  }

  private JsonWebServiceRequest<SyncLatestItemsResult<TSyncItem>> createLatestItemsRequest
          (SyncGetLatestItemsRequest request) throws WebServiceException {

    // Latest-items requests use a "down" segment under the same base URI and are also POSTed.
    Uri uri = m_syncUri.buildUpon().appendPath("down").build();
    WebServiceConnection webServiceConnection = WebServiceConnection.open(UriUtility.createFromString(uri.toString()));
    Type jsonType = m_typeFactory.getLatestItemsType();
    return JsonWebServiceRequest.createWithMoshiType(webServiceConnection, jsonType)
            .setRequestMethod(WebServiceConnection.RequestMethodPost)
            .setJsonContent(request);
  }

  /**
   * Reads the JSON response of the request and returns its content typed as T, so callers need no
   * cast.
   */
  private <T> T getResponseAs(JsonWebServiceRequest<T> request) throws WebServiceException {
    return request.getJsonResponse().getJsonContent();
  }

  /**
   * Supplies the full parameterized response types that Moshi needs for deserialization; the type
   * parameter itself is not used by either method.
   */
  public interface TypeFactory<TTSyncItem extends SyncItem> {
    Type getLatestItemsType();

    Type getSubmitItemsType();
  }
}
