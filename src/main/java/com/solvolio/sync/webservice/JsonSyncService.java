package com.solvolio.sync.webservice;

import android.net.Uri;

import com.fasterxml.jackson.core.type.TypeReference;
import com.google.common.collect.Iterables;
import com.solvolio.sync.SyncItem;
import com.solvolio.sync.SyncLatestItemsResult;
import com.solvolio.sync.SyncLatestItemsSettings;
import com.solvolio.sync.SyncMilestones;
import com.solvolio.sync.SyncSubmitItemsSettings;
import com.solvolio.sync.SyncSubmitResult;
import com.solvolio.sync.client.ISyncService;
import com.solvolio.sync.client.SyncClientException;
import com.solvolio.sync.client.SyncClientIds;
import com.solvolio.core.utility.IWorkState;
import com.solvolio.utility.StringUtility;
import com.solvolio.utility.UriUtility;
import com.solvolio.utility.asyncwork.WorkState;
import com.solvolio.utility.net.JsonWebServiceRequest;
import com.solvolio.utility.net.WebServiceConnection;
import com.solvolio.utility.net.WebServiceException;

/**
 * Performs synchronization with a sync server.
 */
public final class JsonSyncService<TSyncItem extends SyncItem> implements ISyncService {

    /**
     * Shared by the server-info version check and the per-result version checks.
     */
    private static final String c_unsupportedVersionMessageFormat = "Unsupported version %s (current version %s).";
    private static final String c_webServiceExceptionMessagePrefix = "Web service error: ";

    private Uri m_syncUri;
    private String m_clientId;
    /**
     * Null until connect succeeds.
     */
    private String m_serverId;
    private TypeReferenceFactory<TSyncItem> m_typeReferences;

    private boolean m_compressesRequestContent;
    private boolean m_indentsJson;

    /**
     * Creates.
     * @param syncUri The sync service URI.
     * @param clientId The client ID.
     * @param typeReferences The TypeReferenceFactory object that describes the sync item type.
     */
    public JsonSyncService(Uri syncUri, String clientId, TypeReferenceFactory<TSyncItem> typeReferences)
    {
        m_syncUri = syncUri;
        m_clientId = clientId;
        m_typeReferences = typeReferences;
    }

    /**
     * Connects, gets, and verifies the current version.
     */
    @Override
    public void connect(WorkState workState) throws SyncClientException
    {
        // Once a server ID is set, later calls make no request. A server change is only seen by a
        // new instance.
        if (m_serverId != null) {
            // Do nothing, since we've already connected and gotten the Server ID.
            return;
        }

        // Declared outside the try so that finally can close it even when reading the response or
        // a check throws.
        WebServiceConnection connection = null;

        try
        {
            JsonWebServiceRequest<SyncServerInfoResponse> request = createServerInfoRequest();
            connection = request.getWebServiceConnection();

            SyncServerInfoResponse response = getResponseAs(request);

            // Only an exact version match is accepted. Both older and newer servers are rejected.
            if (response.getVersion() != SyncServerInfoResponse.CurrentVersion) {
                String message = String.format(c_unsupportedVersionMessageFormat,
                        response.getVersion(),
                        SyncServerInfoResponse.CurrentVersion);
                throw new SyncClientException(message);
            }

            if (StringUtility.isNullOrEmpty(response.getServerId())) {
                throw new SyncClientException("Server ID is null or empty.");
            }

            // This is assigned only after both checks pass, so a failed connect leaves it null and
            // the next call tries again.
            m_serverId = response.getServerId();
        }
        catch (WebServiceException e)
        {
            // Callers see only SyncClientException; the original is kept as the cause and its
            // message gets a prefix.
            throw new SyncClientException(c_webServiceExceptionMessagePrefix + e.getMessage(), e);
        }
        finally
        {
            if (connection != null) {
                connection.close();
            }
        }
    }

    /**
     * Disconnects and releases resources associates with the current connection and dependent services.
     */
    @Override
    public void disconnect(WorkState workState)
    {
    }

    /**
     * Synchronizes (uploads) the specified items to the sync server.
     */
    @Override
    public SyncSubmitResult<TSyncItem> submitItems(
            Iterable<SyncItem> items, SyncSubmitItemsSettings settings, WorkState workState)
            throws SyncClientException
    {
        WebServiceConnection connection = null;

        try
        {
            // Uses the server ID from connect, which is null if connect has not succeeded.
            SyncClientIds clientIds = new SyncClientIds(m_serverId, m_clientId, null);

            SyncSubmitItemsRequest request = new SyncSubmitItemsRequest(
                    clientIds,
                    settings.getCanPatch(),
                    items);

            JsonWebServiceRequest<SyncSubmitResult<TSyncItem>> jsonRequest = createSubmitItemsRequest(request);
            connection = jsonRequest.getWebServiceConnection();

            SyncSubmitResult<TSyncItem> result = getResponseAs(jsonRequest);

            // Each result carries its own version, and only 0 is accepted.
            if (result.getVersion() != 0) {
                String message = String.format(c_unsupportedVersionMessageFormat,
                        result.getVersion(),
                        0);
                throw new SyncClientException(message);
            }

            return result;
        }
        catch (WebServiceException e)
        {
            throw new SyncClientException(c_webServiceExceptionMessagePrefix + e.getMessage(), e);
        }
        finally
        {
            if (connection != null) {
                connection.close();
            }
        }
    }

    /**
     * Retrieves (downloads) items since specified permission- and item-based
     * milestones.
     *
     * @param workState A state object used to share state with the client.
     */
    @Override
    public SyncLatestItemsResult<TSyncItem> getLatestItems(SyncMilestones milestones,
            SyncLatestItemsSettings settings, IWorkState workState)
            throws SyncClientException
    {
        // Null milestones or settings are replaced by defaults, so a caller can pass nothing.
        if (milestones == null) {
            milestones = new SyncMilestones();
        }

        if (settings == null) {
            settings = new SyncLatestItemsSettings();
        }

        WebServiceConnection connection = null;

        SyncClientIds clientIds = new SyncClientIds(m_serverId, m_clientId, /* transactionIdHints: */null);

        Iterable<String> requestedItemIds = settings.getRequestedItemIds();
        String[] requests = null;
        // Empty ID lists stay null, so the request's NON_NULL fields leave them out of the JSON
        // instead of sending empty arrays.
        if (requestedItemIds != null && !Iterables.isEmpty(requestedItemIds))
        {
            requests = Iterables.toArray(requestedItemIds, String.class);
        }

        Iterable<String> uploadedItemIds = settings.getUploadedItemIds();
        String[] uploads = null;
        if (uploadedItemIds != null && !Iterables.isEmpty(uploadedItemIds))
        {
            uploads = Iterables.toArray(uploadedItemIds, String.class);
        }

        SyncGetLatestItemsRequest request = new SyncGetLatestItemsRequest(
                clientIds,
                milestones.getPermissionMilestone(),
                milestones.getItemMilestone(),
                settings.getCanPatch(),
                requests,
                uploads);

        try
        {
            JsonWebServiceRequest<SyncLatestItemsResult<TSyncItem>> jsonRequest = createLatestItemsRequest(request);
            connection = jsonRequest.getWebServiceConnection();

            SyncLatestItemsResult<TSyncItem> result = getResponseAs(jsonRequest);

            if (result.getVersion() != 0) {
                String message = String.format(c_unsupportedVersionMessageFormat,
                        result.getVersion(),
                        0);
                throw new SyncClientException(message);
            }

            return result;
        }
        catch (WebServiceException e)
        {
            throw new SyncClientException(c_webServiceExceptionMessagePrefix + e.getMessage(), e);
        }
        finally
        {
            if (connection != null) {
                connection.close();
            }
        }
    }

    /**
     * Gets a value indicating whether requests to the sync server should enable gzip request compression, which
     * increases the network speed, but also increase CPU utilization.
     * @return The current value.
     */
    public boolean getCompressesRequestContent() {
        return m_compressesRequestContent;
    }

    /**
     * Gets a value indicating whether requests and responses to the sync server should have JSON content indented.
     * This setting is useful for debugging.
     * @return The current value.
     */
    public boolean getIndentsJson() {
        return m_indentsJson;
    }

    /**
     * Gets the connected server ID.
     * @return The server ID, if previously connected, otherwise null.
     */
    @Override
    public String getServerId() {
        return m_serverId;
    }

    /**
     * Sets a value indicating whether requests to the sync server should enable gzip request compression, which
     * increases the network speed, but also increase CPU utilization.
     */
    public void setCompressesRequestContent(boolean value) {
        m_compressesRequestContent = value;
    }

    /**
     * Sets a value indicating whether requests and responses to the sync server should have JSON content indented.
     * This setting is useful for debugging.
     */
    public void setIndentsJson(boolean value) {
        m_indentsJson = value;
    }

    /**
     * Creates a new JSON webservice request to poll the server for information.
     * @return The new request object.
     * @throws WebServiceException Whenever the supplied URL is invalid or when an open network connection cannot be
     * established.
     */
    private JsonWebServiceRequest<SyncServerInfoResponse> createServerInfoRequest() throws WebServiceException {
        // Server info comes from the base sync URI itself. Uploads use the "up" sub-path and
        // downloads use "down".
        return JsonWebServiceRequest
                .create(UriUtility.createFromString(m_syncUri.toString()), SyncServerInfoResponse.class);
    }

    /**
     * Creates a new JSON webservice request to upload items.
     * @return The new request object.
     * @param request A valid request object.
     * @throws WebServiceException Whenever the supplied URL is invalid or when an open network connection cannot be
     * established.
     */
    private JsonWebServiceRequest<SyncSubmitResult<TSyncItem>> createSubmitItemsRequest(SyncSubmitItemsRequest request )
            throws WebServiceException {
        // appendPath adds one segment; a base path ending in /sync becomes /sync/up.
        WebServiceConnection connection = WebServiceConnection
                .open(UriUtility.createFromString(m_syncUri.buildUpon().appendPath("up").build().toString()));

        // Sent as a POST with the request serialized as the JSON body.
        return JsonWebServiceRequest
                .create(connection, m_typeReferences.getSubmitItemsType())
                .setRequestMethod(WebServiceConnection.RequestMethodPost)
                .setJsonContent(request, true);
    }

    /**
     * Creates a new JSON webservice request to download items.
     * @return The new request object.
     * @param request A valid request object.
     * @throws WebServiceException Whenever the supplied URL is invalid or when an open network connection cannot be
     * established.
     */
    private JsonWebServiceRequest<SyncLatestItemsResult<TSyncItem>> createLatestItemsRequest(SyncGetLatestItemsRequest request)
            throws WebServiceException {
        WebServiceConnection connection = WebServiceConnection
                .open(UriUtility.createFromString(m_syncUri.buildUpon().appendPath("down").build().toString()));

        return JsonWebServiceRequest
                .create(connection, m_typeReferences.getLatestItemsType())
                .setRequestMethod(WebServiceConnection.RequestMethodPost)
                .setJsonContent(request);
    }

    /**
     * Opens the connection request object and validates the response as
     * expected.
     * @param <T> The type of the expected response.
     * @param request The request object.
     * @return The response content.
     * @throws WebServiceException Thrown when a bad response is detected.
     */
    private <T> T getResponseAs(JsonWebServiceRequest<T> request)
            throws WebServiceException {
        // Deserializes into the type given when the request was created, here the factory's
        // TypeReference.
        return request.getJsonResponse().getJsonContent();
    }

    /**
     * Full generic TypeReferences are needed because, after erasure, a Class object cannot
     * describe SyncSubmitResult<TSyncItem>. Jackson needs them to build the concrete item type.
     */
    public static interface TypeReferenceFactory<TTSyncItem extends SyncItem> {

        TypeReference<SyncSubmitResult<TTSyncItem>> getSubmitItemsType();

        TypeReference<SyncLatestItemsResult<TTSyncItem>> getLatestItemsType();
    }
}
