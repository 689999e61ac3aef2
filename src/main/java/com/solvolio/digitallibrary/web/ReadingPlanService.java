/*
 * Fetches reading-plan data from two JSON web endpoints and maps it onto response contracts.
 * getSessionInfo strips the document-id prefix, builds a sessions path with a query for one
 * resource, and returns the parsed sessions or null. getNewReadingPlan and getDefaultReadingPlan
 * both build a library-API URI from the resource id and start day, with the first also adding a
 * templateId query. Both then share getReadingPlan, which does the request and turns any
 * WebServiceException into null.
 */
package com.solvolio.digitallibrary.web;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.solvolio.data.infrastructure.KeepForProguard;
import com.solvolio.data.network.infrastructure.LogosBaseUri;
import com.solvolio.documents.contracts.readingplan.NewReadingPlanResponse;
import com.solvolio.documents.contracts.readingplan.ReadingPlanSessions;
import com.solvolio.utility.DateUtility;
import com.solvolio.utility.net.JsonWebServiceRequest;
import com.solvolio.utility.net.ServiceBase;
import com.solvolio.utility.net.WebServiceConnection;
import com.solvolio.utility.net.WebServiceException;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.Date;

@KeepForProguard
public final class ReadingPlanService extends ServiceBase
{
    private static final String TAG = "ReadingPlanService";
    /**
     * Read once when the class loads, so later changes to the base URI do not reach this field.
     */
    private static final String READING_PLANS_URI = LogosBaseUri.getBaseUri().readingPlansSyncService;
    private static final String SESSION_INFO_URI = "plans/%s/sessions";
    /**
     * The resource id goes into this query as given; only the template id is URL-encoded elsewhere
     * in this class.
     */
    private static final String SPECIFIC_SESSIONS_TEMPLATE = "?limit=10000&textRangesInclude=title,raw&createTextRanges=true&includeRawResource=true&resourceId=%s";
    private static final String TEMPLATE_READING_PLAN_URI = "?templateId=%1$s";
    private static final String DEFAULT_READING_PLAN_URI = "defaultReadingPlan/%1$s/%2$s";

    public ReadingPlanSessions getSessionInfo(String documentId, String resourceId)
    {
        if (TextUtils.isEmpty(documentId)) return null;

        //Document ID format is Document:ReadingPlan:Guid, the plain server guid without the prefix needs to be supplied.
        if(documentId.startsWith("Document:ReadingPlan:")){
            // 21 is the length of "Document:ReadingPlan:", so "Document:ReadingPlan:abc" becomes
            // "abc".
            documentId = documentId.substring(21);
        }

        try
        {
            String uri = String.format(SPECIFIC_SESSIONS_TEMPLATE, resourceId);
            // The path goes first and the query string second, giving
            // "plans/<id>/sessions?limit=10000&...". The whole string is appended as already
            // encoded, so the "?", "&" and "=" stay literal.
            uri = String.format(SESSION_INFO_URI, documentId) + uri;
            WebServiceConnection connection = getOrCreateConnectionForUri(Uri.parse(READING_PLANS_URI)
                    .buildUpon()
                    .appendEncodedPath(uri)
                    .build());

            JsonWebServiceRequest<ReadingPlanSessions> request =
                    JsonWebServiceRequest.create(connection, ReadingPlanSessions.class);

            ReadingPlanSessions readingPlanSessions = request.getJsonResponse().getJsonContent();

            // Validate that we actually got some JSON response.
            if (readingPlanSessions == null || readingPlanSessions.sessions == null) return null;

            return readingPlanSessions;
        }
        catch (WebServiceException e)
        {
            Log.w(TAG, "Exception requesting session info for document=" + documentId + ", resource=" + resourceId, e);
            return null;
        }
    }

    public NewReadingPlanResponse getNewReadingPlan(String resourceId, Date startDate, String templateId)
    {
        return getReadingPlan(makeReadingPlanURI(resourceId, startDate, templateId));
    }

    public NewReadingPlanResponse getDefaultReadingPlan(String resourceId, Date startDate)
    {
        return getReadingPlan(makeDefaultReadingPlanURI(resourceId, startDate));
    }

    /**
     * Returns the parsed body, which can itself be null. Network errors are logged and also give
     * null.
     */
    private NewReadingPlanResponse getReadingPlan(URI readingPlanUri)
    {
        try
        {
            WebServiceConnection connection = getOrCreateConnectionForUri(readingPlanUri);

            JsonWebServiceRequest<NewReadingPlanResponse> request =
                    JsonWebServiceRequest.create(connection, NewReadingPlanResponse.class);

            return request.getJsonResponse().getJsonContent();
        }
        catch (WebServiceException e)
        {
            Log.w(TAG, "Exception requesting default reading plan", e);
            return null;
        }
    }

    /**
     * Example: resource id R and a start date give LIBAPI_URL_BASE + "defaultReadingPlan/<encoded
     * R>/<day string>".
     */
    private URI makeDefaultReadingPlanURI(String resourceId, Date startDate)
    {
        // Make service URI
        Uri uri = Uri.parse(LIBAPI_URL_BASE)
                .buildUpon()
                .appendEncodedPath(String.format(DEFAULT_READING_PLAN_URI, LibraryApiUtility.urlEncodeResourceId(resourceId),
                        DateUtility.toDayString(startDate)))
                .build();

        // The Android Uri is turned into a java.net.URI because getReadingPlan takes that type.
        return URI.create(uri.toString());
    }

    private URI makeReadingPlanURI(String resourceId, Date startDate, String templateId)
    {
        // Same path as the default plan. The template id only adds a query to it.
        String savableResource = String.format(DEFAULT_READING_PLAN_URI, LibraryApiUtility.urlEncodeResourceId(resourceId),
                DateUtility.toDayString(startDate));

        String templateQuery = "";
        //Take the template id and wrap it in the query string.
        try
        {
            // Example: templateId "a b" encodes to "a+b", giving "?templateId=a+b".
            templateQuery = String.format(TEMPLATE_READING_PLAN_URI, URLEncoder.encode(templateId, "UTF-8"));
        }
        catch (UnsupportedEncodingException e)
        {
            // If encoding fails, templateQuery stays empty and the request goes to the plain
            // default-plan path.
            Log.e(TAG, "Error encoding template URI for templateId:" + templateId, e);
        }

        //Take the encoded path with the template id and attach to uri making a fully qualified uri.
        Uri uri = Uri.parse(LIBAPI_URL_BASE)
                .buildUpon()
                .appendEncodedPath(savableResource + templateQuery)
                .build();
        return URI.create(uri.toString());
    }
}
