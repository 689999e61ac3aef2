/*
 * Fetches reading plan templates from the reading plans web service, either the whole list page by
 * page or a single template by id. Each request is built from BASE_URI, opened through
 * getOrCreateConnectionForUri and decoded from JSON. Non-200 statuses and WebServiceExceptions are
 * logged as warnings, not thrown. So getTemplates may return a partial or empty list, and
 * getTemplate returns null on failure.
 */
package com.solvolio.documents.contracts.readingplan;

import android.net.Uri;
import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.google.common.collect.Lists;
import com.solvolio.core.utility.KeepForProguard;
import com.solvolio.data.network.JsonWebServiceRequest;
import com.solvolio.data.network.JsonWebServiceResponse;
import com.solvolio.data.network.ServiceBase;
import com.solvolio.data.network.WebServiceException;
import com.solvolio.data.network.infrastructure.LogosBaseUri;

import java.util.List;

@KeepForProguard
public final class ReadingPlanTemplateService extends ServiceBase
{
    /**
     * Log tag used by every warning in this class.
     */
    private static final String TAG = "ReadingPlansService";

    // ----------------------------------------------------------------------------
    // Fields
    // ----------------------------------------------------------------------------

    private static final Uri BASE_URI = Uri.parse(LogosBaseUri.getBaseUri().readingPlansSyncService);

    // ----------------------------------------------------------------------------
    // Operations
    // ----------------------------------------------------------------------------

    public List<ReadingPlanTemplate> getTemplates()
    {
        // Starts at 0 so the loop body runs once before any total is known; each successful page
        // then replaces it with the total the server reports.
        int expectedTotal = 0;
        List<ReadingPlanTemplate> templates = Lists.newArrayList();
        do
        {
            // The offset is the number of templates already gathered. With a total of 23, pages
            // are requested at offsets 0, 10 and 20 and return 10, 10 and 3 templates; then 23 is
            // not less than 23 and the loop ends.
            Uri getTemplatesUri = BASE_URI.buildUpon()
                                          .appendPath("templates")
                                          .appendQueryParameter("limit", "10")
                                          .appendQueryParameter("offset", String.valueOf(templates.size()))
                                          .build();

            try
            {
                JsonWebServiceRequest<ReadingPlanListTemplatesResponse> request =
                        JsonWebServiceRequest.create(getOrCreateConnectionForUri(getTemplatesUri),
                                                     ReadingPlanListTemplatesResponse.class);
                JsonWebServiceResponse<ReadingPlanListTemplatesResponse> response =
                        request.getJsonResponse();

                if(response.getStatusCode() == 200)
                {
                    ReadingPlanListTemplatesResponse responseContent = response.getJsonContent();
                    if(responseContent != null && !responseContent.templates.isEmpty())
                    {
                        templates.addAll(responseContent.templates);
                        // The total is read again on every page, so if it falls to or below the
                        // count already gathered, the loop stops at the next check.
                        expectedTotal = responseContent.total;
                    }
                    else
                    {
                        // An empty page cannot advance the offset, so stop with what has been gathered.
                        expectedTotal = 0;
                    }
                }
                else
                {
                    Log.w(TAG, "ReadingPlanTemplate list request received status code " + response.getStatusCode());
                    // An error status ends the loop, and whatever earlier pages gathered is
                    // returned.
                    expectedTotal = 0;
                }
            }
            catch(WebServiceException e)
            {
                Log.w(TAG, "Exception while getting reading plan templates", e);
                // A failure partway through also stops paging and keeps the templates collected so
                // far.
                expectedTotal = 0;
            }
        }
        while(templates.size() < expectedTotal);

        return templates;
    }

    public ReadingPlanTemplate getTemplate(String templateId)
    {
        // templateId is appended as a single encoded path segment after "templates".
        Uri getTemplateUri = BASE_URI.buildUpon()
                                     .appendPath("templates")
                                     .appendPath(templateId)
                                     .build();

        try
        {
            JsonWebServiceRequest<ReadingPlanTemplate> request =
                    JsonWebServiceRequest.create(getOrCreateConnectionForUri(getTemplateUri),
                                                 ReadingPlanTemplate.class);
            JsonWebServiceResponse<ReadingPlanTemplate> response =
                    request.getJsonResponse();

            if(response.getStatusCode() == 200)
            {
                return response.getJsonContent();
            }
            else
            {
                Log.w(TAG, "ReadingPlanTemplate request receieved status code " + response.getStatusCode());
            }
        }
        catch(WebServiceException e)
        {
            Log.w(TAG, "Exception while getting reading plan template with id: " + templateId, e);
        }

        // Reached after a logged non-200 status or a caught exception, so callers must handle
        // null.
        return null;
    }

}
