/*
 * Sends requests to the document sharing web service. Every URI is built from one base URI, read
 * once when the class loads. Each method gets a connection from ServiceBase for its URI and wraps
 * the JSON reply in a DocumentServiceResponse. startCollaboration needs 202 Accepted and lets
 * WebServiceException reach the caller. connect accepts 202 or 204 and turns an exception into a
 * logged failure. The two listing methods treat any reply that does not throw as success, and a
 * caught exception as failure with a null result.
 */
package com.solvolio.commonlogos.documents;

import android.net.Uri;
import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.google.common.base.Preconditions;
import com.solvolio.data.network.JsonWebServiceRequest;
import com.solvolio.data.network.JsonWebServiceResponse;
import com.solvolio.data.network.ServiceBase;
import com.solvolio.data.network.WebServiceConnection;
import com.solvolio.data.network.WebServiceException;
import com.solvolio.data.network.infrastructure.LogosBaseUri;
import com.solvolio.documents.contracts.documentsharing.DocumentChangeSetDto;
import com.solvolio.documents.contracts.documentsharing.GroupDocumentsDto;
import com.solvolio.documents.contracts.documentsharing.ServiceErrorDto;

import java.net.HttpURLConnection;

public final class DocumentSharingService extends ServiceBase
{
    private static final String TAG = "DocumentSharingService";

    /**
     * Static final, so the base URI is taken from LogosBaseUri when the class loads; a later
     * change there does not reach this service.
     */
    private static final Uri m_baseUri = Uri.parse(LogosBaseUri.getBaseUri().documentSharingService);

    /**
     * Starts a collaboration session on a document.
     */
    public DocumentServiceResponse startCollaboration(String etag, long expireMilliseconds, String clientId)
        throws WebServiceException
    {
        Preconditions.checkNotNull(etag);
        Preconditions.checkNotNull(clientId);

        // appendPath percent-encodes each segment. For example, etag "abc" with 60000 ms appends
        // documents/abc/60000/collaboration/start to the base path.
        WebServiceConnection connection = getOrCreateConnectionForUri(m_baseUri.buildUpon()
                .appendPath("documents").appendPath(etag).appendPath(Long.toString(expireMilliseconds)).appendPath("collaboration").appendPath("start").build());
        // The request body carries the client ID with null as its second value. ServiceErrorDto is
        // the JSON type given here, unlike the GroupDocumentsDto used by the listing calls.
        JsonWebServiceResponse response = JsonWebServiceRequest.create(connection, ServiceErrorDto.class)
                .setRequestMethod(WebServiceConnection.RequestMethodPost)
                .setJsonContent(new DocumentChangeSetDto(clientId, null))
                .getJsonResponse();

        // Any status other than 202, including 200, yields a failed response that still carries
        // the parsed content.
        return new DocumentServiceResponse(response.getStatusCode() == HttpURLConnection.HTTP_ACCEPTED, response.getJsonContent());
    }

    /**
     * Joins an existing collaboration session on a document.
     */
    public DocumentServiceResponse connect(String etag)
    {
        Preconditions.checkNotNull(etag);

        Uri uri = m_baseUri.buildUpon()
                .appendPath("documents").appendPath(etag).appendPath("collaboration").appendPath("connect").build();
        try
        {
            WebServiceConnection connection = getOrCreateConnectionForUri(uri);
            JsonWebServiceResponse response = JsonWebServiceRequest.create(connection, ServiceErrorDto.class)
                    .setRequestMethod(WebServiceConnection.RequestMethodPost)
                    .getJsonResponse();

            // Either 202 or 204 counts as success; every other status is a failure that still
            // carries the reply content.
            return new DocumentServiceResponse(response.getStatusCode() == HttpURLConnection.HTTP_ACCEPTED
                    || response.getStatusCode() == HttpURLConnection.HTTP_NO_CONTENT, response.getJsonContent());
        } catch (WebServiceException ex)
        {
            // The failure is logged with the etag and returned as a response with a null result
            // instead of an exception.
            Log.e(TAG, "Exception while connecting to group document " + etag, ex);
            return new DocumentServiceResponse(false, null);
        }
    }

    public DocumentServiceResponse getDocumentsForGroup(int groupId)
    {
        // For example, groupId 42 becomes the query documents?groupId=42 under the base URI.
        Uri uri = m_baseUri.buildUpon().appendPath("documents").appendQueryParameter("groupId", Integer.toString(groupId)).build();

        try
        {
            WebServiceConnection connection = getOrCreateConnectionForUri(uri);
            JsonWebServiceResponse
                response = JsonWebServiceRequest.create(connection, GroupDocumentsDto.class).getJsonResponse();

            // Success is reported for any reply that does not throw; the status code is not
            // examined.
            return new DocumentServiceResponse(true, response.getJsonContent());
        }
        catch(WebServiceException e)
        {
            return new DocumentServiceResponse(false, null);
        }
    }

    public DocumentServiceResponse getReadingPlanDocuments()
    {
        // limit is set to Integer.MAX_VALUE (2147483647) so a single reply is not cut short by a
        // page size. show=available and kinds=readingplans are passed as literal query values.
        Uri uri = m_baseUri.buildUpon()
                .appendPath("documents")
                .appendQueryParameter("limit", Integer.toString(Integer.MAX_VALUE))
                .appendQueryParameter("show", "available")
                .appendQueryParameter("kinds", "readingplans").build();

        try
        {
            WebServiceConnection connection = getOrCreateConnectionForUri(uri);
            JsonWebServiceResponse
                response = JsonWebServiceRequest.create(connection, GroupDocumentsDto.class).getJsonResponse();

            return new DocumentServiceResponse(true, response.getJsonContent());
        }
        catch(WebServiceException e)
        {
            // Unlike connect, this method does not log the exception.
            return new DocumentServiceResponse(false, null);
        }
    }
}
